package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Denial body — the reason plus optional approval context
 * (approval_nonce + device_fingerprint).
 */
@Serializable
data class LoginDenialRequest(
    val reason: String,
    @SerialName("approval_nonce") val approvalNonce: String? = null,
    @SerialName("device_fingerprint") val deviceFingerprint: String? = null,
)
