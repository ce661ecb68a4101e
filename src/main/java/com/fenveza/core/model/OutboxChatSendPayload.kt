/*
 * Holds a thread ID, message text and client message ID; attachment_id may be missing from the
 * JSON and then decodes to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class OutboxChatSendPayload(
	@SerialName("thread_id") val threadId: String,
	val text: String,
	@SerialName("client_message_id") val clientMessageId: String,
	@SerialName("attachment_id") val attachmentId: Long? = null,
)
