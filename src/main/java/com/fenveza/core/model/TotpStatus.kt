/*
 * Carries a TOTP status serialized with kotlinx.serialization, mapping snake_case JSON keys
 * through SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only enabled is required when decoding; absent keys default to null or zero recovery codes.
 */
@Serializable
data class TotpStatus(
    val enabled: Boolean,
    @SerialName("confirmed_at") val confirmedAt: String? = null,
    @SerialName("recovery_codes_left") val recoveryCodesLeft: Int = 0,
    @SerialName("device_id") val deviceId: String? = null,
)
