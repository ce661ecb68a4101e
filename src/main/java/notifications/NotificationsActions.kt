package notifications

/**
 * Bundles every screen callback so composables take one parameter, not eight.
 */
internal data class NotificationsActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onSelectFilter: (NotificationFilter) -> Unit,
    val onOpen: (NotificationItem) -> Unit,
    val onMarkAllRead: () -> Unit,
    val onLoadMore: () -> Unit,
    val onDismissActionError: () -> Unit,
    val onOpenSettings: () -> Unit,
)
