/*
 * Request body asking for a code to be sent to a phone; device fields serialize under snake_case
 * keys, and omitted arguments take the fixed defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequestCodeRequest(
    val phone: String,
    @SerialName("device_id") val deviceId: String,
    @SerialName("device_name") val deviceName: String? = null,
    val platform: String = "android",
    val locale: String = "ru",
    val via: String = "auto",
)
