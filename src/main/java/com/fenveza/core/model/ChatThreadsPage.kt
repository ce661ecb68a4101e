package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent fields decode to an empty list, zero unread and a null cursor.
 */
@Serializable
data class ChatThreadsPage(
    val items: List<ChatThread> = emptyList(),
    @SerialName("unread_total") val unreadTotal: Int = 0,
    val nextCursor: String? = null,
    val fromCache: Boolean = false,
)
