/*
 * Models one serializable chat page: its messages plus the peer's online, typing and read-through
 * state.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing JSON keys decode as empty or false.
 */
@Serializable
data class ChatEventsPage(
    val messages: List<ChatMessage> = emptyList(),
    @SerialName("read_through_id") val readThroughId: String? = null,
    @SerialName("peer_is_online") val peerIsOnline: Boolean = false,
    @SerialName("peer_typing") val peerTyping: Boolean = false,
)
