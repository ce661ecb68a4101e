/*
 * Holds the subscription screen's UI state as one immutable snapshot; hasActiveAccess gates the
 * payment actions in SubscriptionViewModel.
 */
package app.subscription

import com.fenveza.core.model.MasterSubscriptionState
import app.britera.state.ErrorInfo

data class MasterSubscriptionUiState(
    val loading: Boolean,
    val subscription: MasterSubscriptionState,
    val step: MasterSubscriptionStep,
    val busy: Boolean,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val loggedOut: Boolean,
    val todayIso: String,
) {
    /**
     * True only when all three hold, so a price of 0.0 means no access even when both flags are
     * on.
     */
    fun hasActiveAccess(): Boolean =
        subscription.enabled &&
            subscription.virtualEnabled &&
            subscription.price > 0.0
}
