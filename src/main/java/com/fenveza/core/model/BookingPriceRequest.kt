/*
 * Serializable request body that carries one integer price value.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BookingPriceRequest(
    val price: Int
)
