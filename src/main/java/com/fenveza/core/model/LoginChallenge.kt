/*
 * Serializable login challenge: decoding needs challenge_id, challenge_secret and expires_at (kept
 * as a raw string), while both flags default to false and the email hint to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginChallenge(
    @SerialName("challenge_id") val challengeId: String,
    @SerialName("challenge_secret") val challengeSecret: String,
    @SerialName("expires_at") val expiresAt: String,
    @SerialName("device_known") val deviceKnown: Boolean = false,
    @SerialName("email_code_sent") val emailCodeSent: Boolean = false,
    @SerialName("email_hint") val emailHint: String? = null,
)
