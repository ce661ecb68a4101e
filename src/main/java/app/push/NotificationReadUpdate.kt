/*
 * Holds one notification after it is marked read, with the new unread count.
 */
package app.push

import com.fenveza.core.model.NotificationItem

data class NotificationReadUpdate(
    val item: NotificationItem,
    val unreadTotal: Int,
)
