/*
 * Holds integer counts of users, masters, bookings and reviews decoded from snake_case JSON keys;
 * every field has a default, so an absent key decodes to zero or "0" instead of failing.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * revenue, avgCheck and ratingAvg are strings, so callers must parse them before doing arithmetic.
 */
@Serializable
data class AdminDashboardKpis(
    @SerialName("users_total") val usersTotal: Int = 0,
    @SerialName("users_new") val usersNew: Int = 0,
    @SerialName("masters_total") val mastersTotal: Int = 0,
    @SerialName("masters_new") val mastersNew: Int = 0,
    @SerialName("bookings_new") val bookingsNew: Int = 0,
    @SerialName("bookings_completed") val bookingsCompleted: Int = 0,
    @SerialName("bookings_canceled") val bookingsCanceled: Int = 0,
    val revenue: String = "0",
    @SerialName("avg_check") val avgCheck: String = "0",
    @SerialName("reviews_new") val reviewsNew: Int = 0,
    @SerialName("rating_avg") val ratingAvg: String = "0",
)
