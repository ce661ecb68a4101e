/*
 * Serializable request body carrying a single flag that sets whether a chat is archived.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatArchiveRequest(
    val archived: Boolean,
)
