/*
 * Models one serializable chat message keyed by id, with snake_case JSON names for fields whose
 * names have more than one word.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; the other fields fall back to empty strings, false or null.
 */
@Serializable
data class ChatMessage(
    val id: String,
    @SerialName("thread_id") val threadId: String = "",
    val text: String = "",
    @SerialName("is_mine") val isMine: Boolean = false,
    @SerialName("client_message_id") val clientMessageId: String? = null,
    val attachment: ChatAttachment? = null,
    @SerialName("created_at") val createdAt: String = "",
)
