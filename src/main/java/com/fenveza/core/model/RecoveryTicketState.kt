package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status of an account recovery ticket; the order is the one RecoveryTicketStateMap relies on.
 */
@Serializable
enum class RecoveryTicketState {
    @SerialName("pending") PENDING,
    @SerialName("sms_not_received") SMS_NOT_RECEIVED,
    @SerialName("sms_received") SMS_RECEIVED,
    @SerialName("sms_verified") SMS_VERIFIED,
    @SerialName("approved") APPROVED,
    @SerialName("rejected") REJECTED,
    @SerialName("expired") EXPIRED,
    @SerialName("claimed") CLAIMED,
}
