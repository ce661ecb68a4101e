/*
 * Holds one device reset request as decoded from JSON by kotlinx.serialization, mapping snake_case
 * keys onto properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only request_id and status are required, and other missing keys take their defaults, so JSON
 * without self_request gives selfRequest = false.
 */
@Serializable
data class AdminDeviceReset(
    @SerialName("request_id") val requestId: String,
    val status: String,
    @SerialName("device_id") val deviceId: String = "",
    @SerialName("device_name") val deviceName: String? = null,
    val reason: String = "",
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("decided_at") val decidedAt: String? = null,
    val comment: String? = null,
    val user: AdminRecoveryUser? = null,
    val admin: AdminPrincipal? = null,
    @SerialName("self_request") val selfRequest: Boolean = false,
)
