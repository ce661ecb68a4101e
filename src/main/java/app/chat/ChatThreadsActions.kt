/*
 * Bundles the chat list screen's callbacks for retrying, refreshing, opening a thread by its id,
 * loading more, clearing an action error and switching between incoming and archived threads. Its
 * toString names every callback and also prints an onBack entry.
 */
package app.chat

data class ChatThreadsActions(
    val onRetry: () -> Unit,
    val onRefresh: () -> Unit,
    val onOpenThread: (String) -> Unit,
    val onLoadMore: () -> Unit,
    val onDismissActionError: () -> Unit,
    val onShowIncoming: () -> Unit,
    val onShowArchived: () -> Unit
) {
    // onBack is always reported as null
    override fun toString(): String =
        "ChatThreadsActions(onBack=null, onRetry=$onRetry, onRefresh=$onRefresh, onOpenThread=$onOpenThread, " +
            "onLoadMore=$onLoadMore, onDismissActionError=$onDismissActionError, onShowIncoming=$onShowIncoming, " +
            "onShowArchived=$onShowArchived)"
}
