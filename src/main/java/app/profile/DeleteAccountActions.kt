/*
 * Bundles six account-deletion callbacks into one value that can be passed around together.
 */
package app.profile

data class DeleteAccountActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onReasonChange: (String) -> Unit,
    val onRequestDelete: () -> Unit,
    val onDismissDialog: () -> Unit,
    val onConfirmDelete: () -> Unit
)
