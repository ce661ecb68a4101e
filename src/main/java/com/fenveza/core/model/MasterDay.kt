/*
 * Serializable snapshot of one date's schedule: hours, buffer minutes, breaks, bookings, summary,
 * windows and a canceled count.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so JSON missing a key still decodes and yields an empty string, empty
 * list, zero or null; the two snake_case keys map through SerialName.
 */
@Serializable
data class MasterDay(
    val date: String = "",
    val hours: MasterDayHours? = null,
    @SerialName("buffer_minutes") val bufferMinutes: Int = 0,
    val breaks: List<MasterDayBreak> = emptyList(),
    val bookings: List<MasterDayBooking> = emptyList(),
    val summary: MasterDaySummary? = null,
    val windows: List<MasterDayWindow> = emptyList(),
    @SerialName("canceled_count") val canceledCount: Int = 0,
)
