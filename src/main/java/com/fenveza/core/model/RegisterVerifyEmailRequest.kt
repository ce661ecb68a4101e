package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Подтверждение регистрации по **почте**: `challenge_id`, `challenge_secret` и код. */
@Serializable
data class RegisterVerifyEmailRequest(
    @SerialName("challenge_id") val challengeId: String,
    @SerialName("challenge_secret") val challengeSecret: String,
    val code: String,
)
