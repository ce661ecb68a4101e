/*
 * Serializable payload carrying new client details for a booking, plus an optional client card
 * reference.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because client_card_id defaults to null, decoded JSON may leave that key out.
 */
@Serializable
data class BookingClientChangeRequest(
    val client: BookingClientInput,
    @SerialName("client_card_id") val clientCardId: String? = null
)
