package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Master-факт в админском list-all: per-master state + агрегаты бронирований. */
@Serializable
data class AdminSubscriptionMaster(
    @SerialName("master_id") val masterId: Int,
    @SerialName("user_id") val userId: Int = 0,
    @SerialName("display_name") val displayName: String = "",
    @SerialName("user_name") val userName: String = "",
    val phone: String? = null,
    @SerialName("is_blocked") val isBlocked: Boolean = false,
    @SerialName("block_reason") val blockReason: String? = null,
    @SerialName("rating_avg") val ratingAvg: Double = 0.0,
    @SerialName("total_reviews") val totalReviews: Int = 0,
    @SerialName("total_bookings") val totalBookings: Int = 0,
    @SerialName("completed_bookings") val completedBookings: Int = 0,
    @SerialName("canceled_bookings") val canceledBookings: Int = 0,
    @SerialName("created_at") val createdAt: String? = null,
    // subscription:
    val until: String? = null,
    // единый computed gate: приём бронирований и причина строкой
    @SerialName("accepts_bookings") val acceptsBookings: Boolean = true,
    @SerialName("gate_reason") val gateReason: String? = null,
)
