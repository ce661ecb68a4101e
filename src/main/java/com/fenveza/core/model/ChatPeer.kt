package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The other side of a chat thread.
 */
@Serializable
data class ChatPeer(
    val id: String? = null,
    @SerialName("display_name") val displayName: String? = null,
)
