/*
 * Groups seven callbacks into one value; only onRequestRevoke takes an argument, a String.
 */
package app.profile

data class DevicesActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onRequestRevoke: (String) -> Unit,
    val onRequestLogoutAll: () -> Unit,
    val onDismissDialog: () -> Unit,
    val onConfirmRevoke: () -> Unit,
    val onConfirmLogoutAll: () -> Unit,
)
