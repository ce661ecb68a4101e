/*
 * Serializable send request where text is required, while client_message_id and attachment_id are
 * optional and default to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatSendRequest(
    @SerialName("text") val text: String,
    @SerialName("client_message_id") val clientMessageId: String? = null,
    @SerialName("attachment_id") val attachmentId: Long? = null,
)
