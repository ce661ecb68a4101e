/*
 * Request body that wraps BookingItemsItem lines in a JSON object under the key items.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class BookingItemsRequest(
    val items: List<BookingItemsItem>,
)
