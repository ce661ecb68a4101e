/*
 * Serializable snapshot of a login challenge: its id, its current state, and an optional expiry
 * value kept as an unparsed string.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginChallengeStatus(
    @SerialName("challenge_id")
    val challengeId: String,
    val status: LoginChallengeState,
    @SerialName("expires_at")
    val expiresAt: String? = null,
)
