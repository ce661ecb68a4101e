/*
 * Groups start telemetry for JSON decoding: a total, a nested AdminTelemetryTti and per-version
 * counts.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so an empty JSON object decodes without error.
 */
@Serializable
data class AdminTelemetryStarts(
    val total: Int = 0,
    @SerialName("tti_ms") val ttiMs: AdminTelemetryTti = AdminTelemetryTti(),
    @SerialName("by_version") val byVersion: List<AdminTelemetryVersionCount> = emptyList(),
)
