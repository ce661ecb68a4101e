/*
 * Holds the registration payload for kotlinx.serialization, with snake_case wire names on
 * multi-word fields and only phone and consentVersion required.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields left at their null default are omitted from encoded output unless the Json instance
 * enables encodeDefaults.
 */
@Serializable
data class RegisterRequest(
    val phone: String,
    val email: String? = null,
    @SerialName("consent_version") val consentVersion: String,
    @SerialName("device_id") val deviceId: String? = null,
    @SerialName("device_name") val deviceName: String? = null,
    val platform: String? = null,
    @SerialName("push_token") val pushToken: String? = null,
    @SerialName("device_fingerprint") val deviceFingerprint: String? = null,
)
