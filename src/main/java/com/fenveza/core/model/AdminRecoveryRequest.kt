/*
 * Represents one recovery request as kotlinx.serialization reads or writes it, mapping the JSON's
 * snake_case keys onto camelCase Kotlin properties with SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only requestId and status have no default, so they are the only keys that must be present when
 * decoding. Every other field falls back to an empty string, false or null when its key is absent.
 * The timestamps are kept as raw strings, so no date parsing or time zone handling happens here.
 */
@Serializable
data class AdminRecoveryRequest(
    @SerialName("request_id") val requestId: String,
    val status: String,
    val phone: String = "",
    @SerialName("contact_phone") val contactPhone: String? = null,
    val reason: String = "",
    @SerialName("device_id") val deviceId: String = "",
    @SerialName("eta_minutes") val etaMinutes: Int? = null,
    val comment: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("decided_at") val decidedAt: String? = null,
    @SerialName("claimed_at") val claimedAt: String? = null,
    @SerialName("claim_expires_at") val claimExpiresAt: String? = null,
    @SerialName("sms_confirmed") val smsConfirmed: Boolean = false,
    @SerialName("sms_confirmed_at") val smsConfirmedAt: String? = null,
    @SerialName("admin_sms_verified") val adminSmsVerified: Boolean = false,
    @SerialName("admin_sms_verified_at") val adminSmsVerifiedAt: String? = null,
    @SerialName("admin_sms_received_at") val adminSmsReceivedAt: String? = null,
    @SerialName("admin_sms_phone") val adminSmsPhone: String = "",
    @SerialName("admin_sms_phone_used") val adminSmsPhoneUsed: String? = null,
    @SerialName("admin_sms_phone_mismatch") val adminSmsPhoneMismatch: Boolean = false,
    val user: AdminRecoveryUser? = null,
    val admin: AdminPrincipal? = null,
    @SerialName("self_request") val selfRequest: Boolean = false,
)
