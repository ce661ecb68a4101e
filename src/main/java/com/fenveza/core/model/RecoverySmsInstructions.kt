/*
 * Holds an admin phone number and SMS text, read from snake_case JSON keys.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecoverySmsInstructions(
    @SerialName("admin_phone")
    val adminPhone: String,
    @SerialName("sms_text")
    val smsText: String,
)
