/*
 * Carries summary counts, averages, nested subscription figures and a list of per-master entries,
 * decoded by kotlinx.serialization from the snake_case JSON keys named in SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to zero, an empty list or a default
 * AdminSubscriptionStats instead of failing.
 */
@Serializable
data class AdminStatsOverview(
    @SerialName("total_users") val totalUsers: Int = 0,
    @SerialName("total_masters") val totalMasters: Int = 0,
    @SerialName("total_bookings") val totalBookings: Int = 0,
    @SerialName("active_masters") val activeMasters: Int = 0,
    @SerialName("avg_rating") val avgRating: Double = 0.0,
    @SerialName("cancellation_rate") val cancellationRate: Double = 0.0,
    @SerialName("pending_device_resets") val pendingDeviceResets: Int = 0,
    val subscription: AdminSubscriptionStats = AdminSubscriptionStats(),
    @SerialName("top_masters") val topMasters: List<AdminStatsTopMaster> = emptyList(),
)
