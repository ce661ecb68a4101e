/*
 * Holds one rank tier's entry thresholds, minimum rating and minimum order count, as serializable
 * data.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The defaults let decoding succeed when the JSON omits a key, and SerialName maps the snake_case
 * keys.
 */
@Serializable
data class MasterRankLevel(
    val code: String = "",
    val name: String = "",
    @SerialName("min_rating") val minRating: Double = 0.0,
    @SerialName("min_orders") val minOrders: Int = 0,
)
