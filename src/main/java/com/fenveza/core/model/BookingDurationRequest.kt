/*
 * Holds a request body with one field, a booking's length, serialized as duration_minutes.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookingDurationRequest(@SerialName("duration_minutes") val durationMinutes: Int)
