package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * The client of a [BookingDetail]; a blank phone means none is known.
 */
@Serializable
data class BookingClient(
    val name: String? = null,
    val phone: String = "",
)
