/*
 * Carries counts of codes requested, verified and failed, decoded from snake_case JSON keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any absent key takes its default, so dropOffRate stays null when it is not sent.
 */
@Serializable
data class AdminTelemetryAuth(
    @SerialName("code_requested") val codeRequested: Int = 0,
    @SerialName("code_verified") val codeVerified: Int = 0,
    @SerialName("code_failed") val codeFailed: Int = 0,
    @SerialName("drop_off_rate") val dropOffRate: Double? = null,
)
