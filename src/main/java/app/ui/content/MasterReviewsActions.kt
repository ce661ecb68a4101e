package app.ui.content

import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewReportReason

/**
 * Callbacks for the reviews screen. The filter, report and report-reason callbacks take the picked
 * filter, review and reason.
 */
data class MasterReviewsActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onFilter: (ReviewFilter) -> Unit,
    val onReport: (Review) -> Unit,
    val onDismissReport: () -> Unit,
    val onReportReason: (ReviewReportReason) -> Unit,
    val onConfirmReport: () -> Unit,
)
