/*
 * Serializable notification record: the JSON key received_at fills receivedAt, and an absent body,
 * read or payload decodes to empty text, unread and an empty JSON object.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject

@Serializable
data class NotificationItem(
    val id: String,
    val kind: String,
    val title: String,
    val body: String = "",
    @SerialName("received_at") val receivedAt: String,
    val read: Boolean = false,
    val payload: JsonObject = buildJsonObject { },
)
