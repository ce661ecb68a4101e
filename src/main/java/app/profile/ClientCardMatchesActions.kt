/*
 * Groups every callback of one screen so they can be passed as a single value. The claim, reject
 * and dispute flows each begin with a String-taking callback and end with no-argument cancel,
 * dismiss or confirm callbacks.
 */
package app.profile

data class ClientCardMatchesActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onStartClaim: (String) -> Unit,
    val onCodeChange: (String) -> Unit,
    val onCancelClaim: () -> Unit,
    val onSubmitClaim: () -> Unit,
    val onRequestReject: (String) -> Unit,
    val onDismissReject: () -> Unit,
    val onConfirmReject: () -> Unit,
    val onStartDispute: (String) -> Unit,
    val onDisputeReasonChange: (String) -> Unit,
    val onDismissDispute: () -> Unit,
    val onConfirmDispute: () -> Unit,
)
