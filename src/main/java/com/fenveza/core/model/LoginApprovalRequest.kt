/*
 * Serializable login-approval payload; every field defaults to null, and two use snake_case JSON
 * names.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoginApprovalRequest(
    val reason: String? = null,
    @SerialName("approval_nonce") val approvalNonce: String? = null,
    @SerialName("device_fingerprint") val deviceFingerprint: String? = null,
)
