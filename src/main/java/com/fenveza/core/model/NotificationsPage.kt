/*
 * Serializable page of notifications with the unread count, read from the unread_total key; absent
 * fields default to an empty list or zero.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationsPage(
    val items: List<NotificationItem> = emptyList(),
    @SerialName("unread_total") val unreadTotal: Int = 0,
)
