/*
 * Carries a booking ID, version and start time as strings, serialized with snake_case keys for the
 * ID and start time.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OutboxBookingReschedulePayload(
	@SerialName("booking_id") val bookingId: String,
	val version: String,
	@SerialName("starts_at") val startsAt: String,
)
