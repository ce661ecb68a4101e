/*
 * Groups the outbox callbacks: going back, retrying all items or one by id, and a discard flow
 * that is requested first and then confirmed or dismissed.
 */
package app.ui.content

public data class MasterOutboxActions(
    val onBack: () -> Unit,
    val onRetryAll: () -> Unit,
    val onRetry: (id: String) -> Unit,
    val onRequestDiscard: (id: String) -> Unit,
    val onDismissDialog: () -> Unit,
    val onConfirmDiscard: () -> Unit,
)
