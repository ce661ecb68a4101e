/*
 * Holds serializable facts about an SMS check against the admin SMS phone.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the two timestamps may be missing from input; they decode as null.
 */
@Serializable
data class PhoneEvidence(
    @SerialName("sms_received") val smsReceived: Boolean,
    @SerialName("sender_phone_matches") val senderPhoneMatches: Boolean,
    @SerialName("received_at") val receivedAt: String? = null,
    @SerialName("admin_sms_phone") val adminSmsPhone: String,
    @SerialName("sms_sent_at") val smsSentAt: String? = null,
)
