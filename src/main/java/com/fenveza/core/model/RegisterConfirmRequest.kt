/*
 * Groups a challenge id and secret with a device id and push nonce, all required, serialized under
 * snake_case JSON keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegisterConfirmRequest(
    @SerialName("challenge_id") val challengeId: String,
    @SerialName("challenge_secret") val challengeSecret: String,
    @SerialName("device_id") val deviceId: String,
    @SerialName("push_nonce") val pushNonce: String,
)
