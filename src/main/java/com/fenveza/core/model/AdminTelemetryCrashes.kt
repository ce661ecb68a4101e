/*
 * Serializable crash counts by kind, with a nullable crash-free rate and a list of per-code
 * counts.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent JSON keys decode to zero, null or an empty list; snake-case keys map through SerialName.
 */
@Serializable
data class AdminTelemetryCrashes(
    val total: Int = 0,
    val flutter: Int = 0,
    val platform: Int = 0,
    @SerialName("native") val native: Int = 0,
    val anr: Int = 0,
    @SerialName("crash_free_rate") val crashFreeRate: Double? = null,
    @SerialName("by_code") val byCode: List<AdminTelemetryCodeCount> = emptyList(),
)
