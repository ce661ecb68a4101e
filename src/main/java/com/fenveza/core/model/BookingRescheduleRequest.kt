/*
 * Reschedule payload that holds only the new start time, sent as starts_at.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookingRescheduleRequest(
    @SerialName(value = "starts_at") val startsAt: String,
)
