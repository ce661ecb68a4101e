/*
 * Chat limits decoded from JSON; missing fields default to messageMax 2000 and no attachments.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChatPolicy(
    @SerialName("message_max") val messageMax: Int = 2000,
    @SerialName("attachments_allowed") val attachmentsAllowed: Boolean = false,
)
