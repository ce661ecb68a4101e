/*
 * Serializable body holding one typing flag, which must be present when decoded.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ChatTypingRequest(
    val typing: Boolean
)
