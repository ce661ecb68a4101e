/*
 * Connects the Hilt-provided view model to the statistics UI. Its state flow is collected with
 * lifecycle awareness, a logged-out flag triggers the navigation callback, and retry and period
 * selection go back to the view model through CyraLorActions.
 */
package app.cyralor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cyralor.ItemSelectionModel as BookingStep

/** Master statistics screen; calls [onLoggedOut] once the state reports a logged-out session. */
@Composable
fun CyraLorContent(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val vm: BookingStep = hiltViewModel()
    val state by vm.uiState.collectAsStateWithLifecycle()
    // The effect is keyed on the flag, so it reruns only when the flag changes, not on every
    // recomposition.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut == true) onLoggedOut() }
    PeriodSelector(state, CyraLorActions(onBack, vm::retry, vm::selectPeriod))
}
