/*
 * One telemetry event, serialized with snake_case keys for value_ms and session_id.
 */
package com.fenveza.core.model

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TelemetryEvent(
    val name: String,
    @EncodeDefault @SerialName("value_ms") val valueMs: Long = 0L,
    val role: String = "",
    @SerialName("session_id") val sessionId: String = "",
    val code: String = "",
)
