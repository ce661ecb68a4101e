/*
 * Serializable typing flag tied to a thread, read from the JSON key thread_id.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so missing keys decode as an empty thread id and false.
 */
@Serializable
data class ChatTypingResult(
    @SerialName("thread_id") val threadId: String = "",
    val typing: Boolean = false
)
