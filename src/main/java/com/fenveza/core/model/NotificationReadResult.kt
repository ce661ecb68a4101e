/*
 * Serializable pairing of a NotificationItem with an unread_total count; a payload without
 * unread_total decodes with the count set to 0.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationReadResult(
    val item: NotificationItem,
    @SerialName("unread_total") val unreadTotal: Int = 0
)
