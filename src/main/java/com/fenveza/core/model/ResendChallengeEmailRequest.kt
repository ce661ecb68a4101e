/*
 * Holds one challenge secret, serialized to JSON under the key challenge_secret.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResendChallengeEmailRequest(
    @SerialName("challenge_secret") val challengeSecret: String,
)
