/*
 * Serializable request body for creating a review tied to a booking.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * bookingId is serialized under the JSON key booking_id.
 */
@Serializable
data class ReviewCreateRequest(
    @SerialName("booking_id") val bookingId: String,
    val rating: Int,
    val tags: List<String> = emptyList(),
    val comment: String? = null,
)
