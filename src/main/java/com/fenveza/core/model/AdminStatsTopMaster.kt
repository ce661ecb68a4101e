/*
 * One entry of AdminStatsOverview.topMasters; every property has a default, so absent JSON keys
 * decode to zero or an empty string.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminStatsTopMaster(
    @SerialName("master_id") val masterId: Int = 0,
    @SerialName("display_name") val displayName: String = "",
    @SerialName("total_bookings") val totalBookings: Int = 0,
    @SerialName("rating_avg") val ratingAvg: Double = 0.0,
)
