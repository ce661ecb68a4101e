/*
 * Repeats the tier thresholds and adds remaining rating and order amounts, decoded from the
 * rating_left and orders_left keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent key decodes to its default, empty text or zero.
 */
@Serializable
data class MasterRankNext(
    val code: String = "",
    val name: String = "",
    @SerialName("min_rating") val minRating: Double = 0.0,
    @SerialName("min_orders") val minOrders: Int = 0,
    @SerialName("rating_left") val ratingLeft: Double = 0.0,
    @SerialName("orders_left") val ordersLeft: Int = 0,
)
