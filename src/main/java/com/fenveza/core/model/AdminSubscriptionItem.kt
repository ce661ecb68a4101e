/*
 * Holds one master's subscription, access and booking record as a serializable value, mapping the
 * snake_case JSON keys to camelCase properties. Only masterId has no default, so a payload without
 * master_id fails to decode, while every other absent key falls back to its default. Dates such as
 * until and createdAt stay raw strings and are never parsed here.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults apply only to absent keys: with default Json settings, an explicit null for a
 * non-nullable field such as state or ratingAvg is a decode error.
 */
@Serializable
data class AdminSubscriptionItem(
    // ✅ master_id обязателен
    @SerialName("master_id") val masterId: Int,

    @SerialName("user_id") val userId: Int = 0,

    // ✅ бэк отдаёт display_name
    @SerialName("display_name") val displayName: String = "",

    @SerialName("user_name") val userName: String = "",
    val phone: String? = null,

    @SerialName("is_blocked") val isBlocked: Boolean = false,

    // ✅ state, по умолчанию "none"
    val state: String = "none",

    // ✅ status может быть null
    val status: String? = null,

    // ✅ может прийти null
    val until: String? = null,

    @SerialName("access_until") val accessUntil: String? = null,

    @SerialName("access_days_left") val accessDaysLeft: Int? = null,

    @SerialName("days_left") val daysLeft: Int? = null,

    // ✅ trial_until может быть null
    @SerialName("trial_until") val trialUntil: String? = null,

    // ✅ УПРАВЛЕНИЕ ЗАПИСЯМИ
    @SerialName("accepts_bookings") val acceptsBookings: Boolean = true,
    @SerialName("bookings_blocked") val bookingsBlocked: Boolean = false,

    // ✅ СТАТИСТИКА
    @SerialName("rating_avg") val ratingAvg: Double = 0.0,
    @SerialName("total_reviews") val totalReviews: Int = 0,
    @SerialName("total_bookings") val totalBookings: Int = 0,
    @SerialName("completed_bookings") val completedBookings: Int = 0,
    @SerialName("canceled_bookings") val canceledBookings: Int = 0,

    @SerialName("created_at") val createdAt: String? = null
)
