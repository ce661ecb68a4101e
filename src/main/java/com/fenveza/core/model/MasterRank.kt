/*
 * Serializable rank record pairing a rating and completed bookings with minimum rating and order
 * values, plus an optional next entry.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so JSON missing a key still decodes; the SerialName keys map
 * snake_case names.
 */
@Serializable
data class MasterRank(
    val code: String = "",
    val name: String = "",
    val rating: Double = 0.0,
    @SerialName("completed_bookings") val completedBookings: Int = 0,
    @SerialName("min_rating") val minRating: Double = 0.0,
    @SerialName("min_orders") val minOrders: Int = 0,
    val next: MasterRankNext? = null,
)
