/*
 * Decoded reply to an archive change, where the JSON key thread_id maps to threadId and absent
 * fields default to an empty id and false.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatArchiveResult(
    @SerialName("thread_id") val threadId: String = "",
    val archived: Boolean = false,
)
