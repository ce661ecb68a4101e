/*
 * Holds one page of notifications, the unread count and an optional next cursor.
 */
package app.push

import com.fenveza.core.model.NotificationItem

data class NotificationPageResult(
    val items: List<NotificationItem>,
    val unreadTotal: Int,
    val nextCursor: String?,
)
