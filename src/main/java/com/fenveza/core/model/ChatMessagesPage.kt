package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One page of a thread's messages, newest first, with the thread itself.
 */
@Serializable
data class ChatMessagesPage(
    val items: List<ChatMessage> = emptyList(),
    val thread: ChatThread? = null,
    @SerialName("peer_read_through_id") val peerReadThroughId: String? = null,
    val nextCursor: String? = null,
    val fromCache: Boolean = false,
)
