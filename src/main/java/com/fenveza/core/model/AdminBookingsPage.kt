/*
 * Same fields as AdminBookingsData, without serialization annotations or a snake_case key mapping.
 */
package com.fenveza.core.model

import qe.w_2

@w_2
data class AdminBookingsPage(
    val items: List<AdminBookingItem> = emptyList(),
    val stats: AdminBookingsStats = AdminBookingsStats(),
    val nextCursor: String? = null,
)
