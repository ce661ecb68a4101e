/*
 * Decodes a JSON reply carrying a request id, the email, a code length, and expiry and resend
 * delays in seconds, mapping snake_case keys to camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if requestId, email, expiresInSeconds, resendAfterSeconds or codeLength is
 * missing from the JSON.
 */
@Serializable
data class EmailLoginResponse(
    @SerialName("request_id")       val requestId: String,
    val channel: String = "email",
    val email: String,
    @SerialName("expires_in")       val expiresInSeconds: Int,
    @SerialName("resend_after")     val resendAfterSeconds: Int,
    @SerialName("code_length")      val codeLength: Int,
    @SerialName("is_new_device")    val isNewDevice: Boolean = false,
    @SerialName("delivery_hint")    val deliveryHint: String? = null,
)
