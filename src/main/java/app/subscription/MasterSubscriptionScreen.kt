/*
 * Hosts the subscription screen: obtains the Hilt view model, collects its state and renders
 * SubscriptionBanner with callbacks wired to view-model methods or to navigation.
 */
package app.subscription

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun MasterSubscriptionScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val vm: SubscriptionViewModel = hiltViewModel()
    // Each new state value recomposes the screen and rebuilds the actions, so the lambdas below
    // read the current step.
    val state by vm.state.collectAsState()
    // Leave the screen once the session has ended.
    LaunchedEffect(state.loggedOut) {
        // loggedOut is compared to true, so only an explicit true triggers navigation, and the
        // effect reruns only when that value changes.
        if (state.loggedOut == true) onLoggedOut()
    }
    // Back during the PAY step cancels the payment through the view model and stays on screen; in
    // any other step it leaves. onDone calls consumeOpenBookings before navigating back.
    SubscriptionBanner(
        state = state,
        actions = MasterSubscriptionActions(
            onBack = { if (state.step == MasterSubscriptionStep.PAY) vm.cancelPay() else onBack() },
            onRetry = vm::retry,
            onExtend = vm::extend,
            onConfirmPay = vm::confirmPay,
            onCancelPay = vm::cancelPay,
            onTogglePause = vm::setPaused,
            onOpenBookings = onBack,
            onDone = { vm.consumeOpenBookings(); onBack() }
        )
    )
}
