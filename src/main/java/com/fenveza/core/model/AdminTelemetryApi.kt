/*
 * Decodes API telemetry from snake_case JSON keys; missing counts default to 0, and a missing
 * share stays null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminTelemetryApi(
    @SerialName("v1_blocked") val v1Blocked: Int = 0,
    @SerialName("v2_requests") val v2Requests: Int = 0,
    @SerialName("v1_share") val v1Share: Double? = null,
)
