/*
 * Serializable outgoing mail request: recipient, subject and plain text are required, while html
 * may be omitted.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminMailSendRequest(
    val to: String,
    val subject: String,
    val text: String,
    val html: String? = null,
    @SerialName("reply_to") val replyTo: String? = null,
)
