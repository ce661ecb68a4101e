/*
 * Bundles every callback the notifications screen passes to its composables, so one value carries
 * all user actions downward.
 */
package notifications

import com.fenveza.core.model.NotificationItem

data class NotificationsActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onSelectFilter: (NotificationFilter) -> Unit,
    val onOpen: (NotificationItem) -> Unit,
    val onMarkAllRead: () -> Unit,
    val onLoadMore: () -> Unit,
    val onDismissActionError: () -> Unit,
    val onOpenSettings: () -> Unit,
)
