/*
 * Holds the decoded reply to an email verification request: the address, where the code went, its
 * length, remaining attempts, ttl and cooldown.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailVerifyRequestResponse(
    val email: String,
    @SerialName("sent_to") val sentTo: String,
    @SerialName("is_new_email") val isNewEmail: Boolean,
    val ttl: Int,
    val cooldown: Int,
    @SerialName("attempts_left") val attemptsLeft: Int,
    @SerialName("code_length") val codeLength: Int,
)
