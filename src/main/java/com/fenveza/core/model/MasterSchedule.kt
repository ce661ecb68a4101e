/*
 * Schedule data decoded from JSON by kotlinx.serialization, with snake_case keys mapped to
 * properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys take the defaults, so an empty object decodes to no days or breaks, zero buffer and
 * 30-minute slots.
 */
@Serializable
data class MasterSchedule(
    val own: Boolean = false,
    @SerialName("has_schedule")
    val hasSchedule: Boolean = false,
    val days: List<MasterScheduleDay> = emptyList(),
    @SerialName("buffer_minutes")
    val bufferMinutes: Int = 0,
    @SerialName("slot_duration_minutes")
    val slotDurationMinutes: Int = 30,
    val breaks: List<MasterScheduleBreak> = emptyList(),
    @SerialName("moved_bookings")
    val movedBookings: List<MasterScheduleMovedBooking> = emptyList(),
)
