/*
 * Serializable page of admin bookings with their counts; absent keys fall back to empty, zero or
 * null defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminBookingsData(
    val items: List<AdminBookingItem> = emptyList(),
    val stats: AdminBookingsStats = AdminBookingsStats(),
    @SerialName("next_cursor") val nextCursor: String? = null,
)
