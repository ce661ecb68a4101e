/*
 * Models a booking quote that kotlinx.serialization decodes from snake_case keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so missing keys still decode: currency becomes RUB, and address
 * and meeting_point become null.
 */
@Serializable
data class BookingQuote(
    @SerialName("duration_minutes") val durationMinutes: Int = 0,
    val price: Int = 0,
    val currency: String = "RUB",
    @SerialName("confirmation_required") val confirmationRequired: Boolean = false,
    val works: List<BookingQuoteWork> = emptyList(),
    val address: String? = null,
    @SerialName("meeting_point") val meetingPoint: String? = null,
)
