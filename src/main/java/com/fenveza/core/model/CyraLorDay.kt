/*
 * Serializable per-date counts of bookings, completed and revenue; a missing field defaults to
 * empty or zero.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CyraLorDay(
    val date: String = "",
    val bookings: Int = 0,
    val completed: Int = 0,
    val revenue: Int = 0,
)
