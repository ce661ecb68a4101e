package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The ticket startRecovery returns: its id and secret, expiry, and where to send the SMS.
 */
@Serializable
data class RecoveryTicket(
    @SerialName("recovery_id") val recoveryId: String,
    @SerialName("recovery_secret") val recoverySecret: String,
    @SerialName("expires_at") val expiresAt: String,
    @SerialName("sms_instructions") val smsInstructions: RecoverySmsInstructions,
)
