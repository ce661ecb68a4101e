/*
 * Holds an admin telemetry summary decoded with kotlinx.serialization, grouping per-area counters
 * and a per-day list under one availability flag.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing any key still decodes; only generatedAt is
 * mapped from a snake_case key.
 */
@Serializable
data class AdminTelemetrySummary(
    val available: Boolean = false,
    val days: Int = 0,
    val from: String? = null,
    @SerialName("generated_at") val generatedAt: String? = null,
    val message: String? = null,
    val starts: AdminTelemetryStarts = AdminTelemetryStarts(),
    val crashes: AdminTelemetryCrashes = AdminTelemetryCrashes(),
    val bookings: AdminTelemetryBookings = AdminTelemetryBookings(),
    val auth: AdminTelemetryAuth = AdminTelemetryAuth(),
    val api: AdminTelemetryApi = AdminTelemetryApi(),
    val daily: List<AdminTelemetryDay> = emptyList()
)
