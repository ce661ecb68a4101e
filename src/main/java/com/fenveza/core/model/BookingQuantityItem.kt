/*
 * Serializable pair of an item id and a fractional (Double) quantity.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields serialize under snake_case JSON keys.
 */
@Serializable
data class BookingQuantityItem(
    @SerialName("item_id")
    val itemId: String,
    @SerialName("actual_quantity")
    val actualQuantity: Double,
)
