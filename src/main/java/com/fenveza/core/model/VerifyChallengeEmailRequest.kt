package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The e-mail code of a login challenge, sent with the challenge secret.
 */
@Serializable
data class VerifyChallengeEmailRequest(
    @SerialName("challenge_secret") val challengeSecret: String,
    val code: String,
)
