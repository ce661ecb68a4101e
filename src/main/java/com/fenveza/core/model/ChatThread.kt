/*
 * Models one chat conversation decoded from JSON with kotlinx.serialization, where snake_case keys
 * map onto the Kotlin properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id must be present when decoding; an object with no kind key becomes a direct thread with
 * zero unread.
 */
@Serializable
data class ChatThread(
    val id: String,
    val kind: String = KIND_DIRECT,
    val peer: ChatPeer? = null,
    @SerialName("peer_master_id") val peerMasterId: String? = null,
    @SerialName("last_message") val lastMessage: ChatMessage? = null,
    @SerialName("unread_count") val unreadCount: Int = 0,
    @SerialName("chat_enabled") val chatEnabled: Boolean = true,
    val archived: Boolean = false,
    @SerialName("updated_at") val updatedAt: String = "",
) {
    companion object {
        const val KIND_DIRECT = "direct"
        const val KIND_SUPPORT = "support"
    }
}
