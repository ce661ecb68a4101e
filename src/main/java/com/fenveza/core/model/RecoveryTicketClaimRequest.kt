package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Claims an approved recovery ticket for this device.
 */
@Serializable
data class RecoveryTicketClaimRequest(
    @SerialName("recovery_secret") val recoverySecret: String,
    @SerialName("device_id") val deviceId: String,
    @SerialName("device_name") val deviceName: String? = null,
    val platform: String? = null,
    @SerialName("push_token") val pushToken: String? = null,
)
