/*
 * Carries one device id, serialized under the snake_case key device_id.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecoverySmsRequest(
    @SerialName("device_id")
    val deviceId: String,
)
