/*
 * Bundles portfolio screen callbacks; onDelete and onResubmit each take one String argument.
 */
package app.ui.content

data class MasterPortfolioActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onAddPhoto: () -> Unit,
    val onDelete: (String) -> Unit,
    val onResubmit: (String) -> Unit,
    val onDismissActionError: () -> Unit
)
