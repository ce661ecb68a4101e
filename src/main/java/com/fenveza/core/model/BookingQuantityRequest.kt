/*
 * Serializable wrapper that sends a list of item-quantity entries under the key items.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BookingQuantityRequest(
    val items: List<BookingQuantityItem>,
)
