/*
 * Serializable read-state result in which every field has a default, so decoding tolerates missing
 * keys, and readThroughId may be null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatReadResult(
    @SerialName("thread_id") val threadId: String = "",
    @SerialName("read_through_id") val readThroughId: String? = null,
    @SerialName("unread_count") val unreadCount: Int = 0,
)
