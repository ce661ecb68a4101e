package app.ui.content

/**
 * Callbacks for the reviews screen. The filter, report and report-reason callbacks take an untyped
 * Any? argument.
 */
data class MasterReviewsActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onFilter: (Any?) -> Unit,
    val onReport: (Any?) -> Unit,
    val onDismissReport: () -> Unit,
    val onReportReason: (Any?) -> Unit,
    val onConfirmReport: () -> Unit,
)
