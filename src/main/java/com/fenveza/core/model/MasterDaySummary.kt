/*
 * Carries one day's booking, revenue, load and window totals, read from snake_case keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to zero, so absent keys still decode.
 */
@Serializable
public data class MasterDaySummary(
    @SerialName("booked_count") val bookedCount: Int = 0,
    @SerialName("booked_minutes") val bookedMinutes: Int = 0,
    val revenue: Int = 0,
    @SerialName("load_percent") val loadPercent: Int = 0,
    @SerialName("window_count") val windowCount: Int = 0,
    @SerialName("window_minutes") val windowMinutes: Int = 0,
)
