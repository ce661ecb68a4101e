/*
 * One bookable time window with its length and availability, read from snake_case JSON.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys decode to defaults, so a slot without the available key is treated as not
 * available.
 */
@Serializable
data class BookingSlot(
    @SerialName(value = "starts_at") val startsAt: String = "",
    @SerialName(value = "ends_at") val endsAt: String = "",
    @SerialName(value = "duration_minutes") val durationMinutes: Int = 0,
    val available: Boolean = false,
    @SerialName(value = "unavailable_reason") val unavailableReason: String? = null,
)
