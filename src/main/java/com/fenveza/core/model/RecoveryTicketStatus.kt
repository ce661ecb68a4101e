/*
 * Carries a recovery ticket's id and state from snake_case JSON keys; expiry and phone evidence
 * stay null when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecoveryTicketStatus(
    @SerialName("recovery_id") val recoveryId: String,
    val status: RecoveryTicketState,
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("phone_evidence") val phoneEvidence: PhoneEvidence? = null,
)
