/*
 * Carries a booking id, version and duration in minutes as JSON; no field has a default, so every
 * key is required.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OutboxBookingDurationPayload(
    @SerialName("booking_id") val bookingId: String,
    val version: String,
    @SerialName("duration_minutes") val durationMinutes: Int
)
