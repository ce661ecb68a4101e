/*
 * Groups the event callbacks for one support ticket view into a single value; three of the lambdas
 * take an argument from the UI.
 */
package app.support.ui

data class SupportTicketActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onLoadEarlier: () -> Unit,
    @JvmField val onShowDialog: (ActionKind) -> Unit,
    val onReplyChange: (String) -> Unit,
    val onSendReply: () -> Unit,
    val onConfirmClose: () -> Unit,
    val onSubmitRating: (Int) -> Unit,
    val onDismissActionError: () -> Unit,
)
