/*
 * Serializable request carrying one required message identifier under the JSON key message_id.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatReadRequest(
    @SerialName("message_id") val messageId: String,
)
