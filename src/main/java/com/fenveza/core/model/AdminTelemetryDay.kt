/*
 * Holds one day's admin telemetry counters, decoded from JSON with kotlinx.serialization.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode as zero or empty; SerialName maps two snake_case keys.
 */
@Serializable
data class AdminTelemetryDay(
    val day: String = "",
    val starts: Int = 0,
    val crashes: Int = 0,
    val bookings: Int = 0,
    val conflicts: Int = 0,
    @SerialName("v1_blocked") val v1Blocked: Int = 0,
    @SerialName("v2_requests") val v2Requests: Int = 0,
)
