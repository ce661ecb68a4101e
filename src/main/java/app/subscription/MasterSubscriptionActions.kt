/*
 * Bundles the eight callbacks the subscription banner invokes, so one value is passed down instead
 * of separate lambdas.
 */
package app.subscription

data class MasterSubscriptionActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onExtend: () -> Unit,
    val onConfirmPay: () -> Unit,
    val onCancelPay: () -> Unit,
    val onTogglePause: (Boolean) -> Unit,
    val onOpenBookings: () -> Unit,
    val onDone: () -> Unit
)
