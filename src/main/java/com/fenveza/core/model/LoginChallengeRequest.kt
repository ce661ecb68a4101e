/*
 * Serializable payload holding a required phone number and optional device fields for a login
 * challenge.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each optional field defaults to null, and its JSON key uses the snake_case name given by
 * SerialName.
 */
@Serializable
data class LoginChallengeRequest(
    val phone: String,
    @SerialName("device_id")
    val deviceId: String? = null,
    @SerialName("push_token")
    val pushToken: String? = null,
    @SerialName("device_fingerprint")
    val deviceFingerprint: String? = null,
)
