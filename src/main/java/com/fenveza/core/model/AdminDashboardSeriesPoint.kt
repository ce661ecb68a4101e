/*
 * Carries one dated point of dashboard counts, serialized with kotlinx.serialization.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when a field is absent from the input.
 */
@Serializable
data class AdminDashboardSeriesPoint(
    val date: String = "",
    val users: Int = 0,
    val bookings: Int = 0,
    val completed: Int = 0,
    val canceled: Int = 0,
)
