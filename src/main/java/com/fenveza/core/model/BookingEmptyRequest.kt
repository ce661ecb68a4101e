/*
 * Serializable request body whose only field is an optional comment, defaulting to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BookingEmptyRequest(
    val comment: String? = null,
)
