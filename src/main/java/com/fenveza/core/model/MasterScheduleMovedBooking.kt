/*
 * Carries one booking's id, date, start and end minute and optional client name, read from
 * snake_case JSON keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as 0, empty or null.
 */
@Serializable
data class MasterScheduleMovedBooking(
    @SerialName("booking_id") val bookingId: Int = 0,
    val date: String = "",
    @SerialName("start_minute") val startMinute: Int = 0,
    @SerialName("end_minute") val endMinute: Int = 0,
    @SerialName("client_name") val clientName: String? = null,
)
