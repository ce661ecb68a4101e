/*
 * Serializable client description in which the user id, name and phone are all optional.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any of these keys may be absent when decoding.
 */
@Serializable
data class BookingClientInput(
    @SerialName("user_id") val userId: Int? = null,
    val name: String? = null,
    val phone: String? = null
)
