/*
 * Serializable request that pairs a challenge secret with a device identifier and optional device
 * details.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the secret and device ID lack defaults, so both must always be supplied; the other four
 * fields fall back to null.
 */
@Serializable
data class ChallengeExchangeRequest(
    @SerialName("challenge_secret") val challengeSecret: String,
    @SerialName("device_id") val deviceId: String,
    @SerialName("device_name") val deviceName: String? = null,
    val platform: String? = null,
    @SerialName("push_token") val pushToken: String? = null,
    @SerialName("device_fingerprint") val deviceFingerprint: String? = null,
)
