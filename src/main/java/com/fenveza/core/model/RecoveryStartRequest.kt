/*
 * Carries phone, device id and reason; contact is optional and becomes null when decoded input
 * lacks it.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecoveryStartRequest(
    val phone: String,
    @SerialName("device_id")
    val deviceId: String,
    val reason: String,
    val contact: String? = null,
)
