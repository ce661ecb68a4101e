/*
 * Request body for a booking quote.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * master_id and service_id have no default, so decoding needs them; items default to empty and
 * duration_minutes to null.
 */
@Serializable
data class BookingQuoteRequest(
    @SerialName("master_id") val masterId: Int,
    @SerialName("service_id") val serviceId: Int,
    val items: List<BookingItemInput> = emptyList(),
    @SerialName("duration_minutes") val durationMinutes: Int? = null,
)
