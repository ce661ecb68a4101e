/*
 * Bundles per-day schedule entries with optional buffer and slot lengths in minutes; days has no
 * default, so decoding needs that key.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MasterScheduleUpdateRequest(
    val days: List<MasterScheduleDayRequest>,
    @SerialName("buffer_minutes") val bufferMinutes: Int? = null,
    @SerialName("slot_duration_minutes") val slotDurationMinutes: Int? = null,
)
