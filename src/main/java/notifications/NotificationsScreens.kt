/*
 * Connects the notification list and notification settings screens to their Hilt view models. Each
 * screen collects its view model's state flow as Compose state and hands the view model methods to
 * a stateless content composable as action callbacks. It calls onLoggedOut once the state reports
 * a logged-out session. The file also holds a small label composable and a helper that filters
 * category preferences.
 */
package notifications

import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenveza.core.model.NotificationPreferences
import notifications.NotificationSettingsViewModel as NotificationPreferencesViewModel

@Composable
fun KindLabel(kind: String) {
    Surface(
        modifier = Modifier.size(40.dp),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.primaryContainer,
    ) { KindLabelContent(kind) }
}

@Composable
fun SettingsScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val vm: NotificationPreferencesViewModel = hiltViewModel()
    val state by vm.uiState.collectAsState()

    // The effect is keyed on loggedOut, so it reruns only when the flag changes, and onLoggedOut
    // fires once per switch to true rather than on every recomposition.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }

    NotificationSettingsScreen(
        state = state,
        actions =
            NotificationSettingsActions(
                onBack = onBack,
                onRetry = vm::loadPreferences,
                onToggleCategory = vm::toggleCategory,
                onToggleReminder = vm::toggleReminder,
                onToggleQuiet = vm::toggleQuiet,
                onDismissActionError = vm::dismissActionError,
            ),
    )
}

@Composable
fun NotificationsScreen(onBack: () -> Unit, onLoggedOut: () -> Unit, onOpenSettings: () -> Unit) {
    val vm: NotificationsViewModel = hiltViewModel()
    val state by vm.stateFlow.collectAsState()

    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }

    NotificationsScaffold(
        state = state,
        actions = NotificationsActions(
            onBack = onBack,
            onRetry = vm::load,
            onSelectFilter = vm::selectFilter,
            onOpen = vm::open,
            onMarkAllRead = vm::markAllRead,
            onLoadMore = vm::loadMore,
            onDismissActionError = vm::dismissActionError,
            onOpenSettings = onOpenSettings,
        ),
    )
}

/**
 * Keeps the entries of disabled that do not appear in globalDisabled, in order and with
 * duplicates, in a new ArrayList; for example, disabled [a, b, c] with globalDisabled [b] gives
 * [a, c].
 */
public fun filterDisabledCategories(preferences: NotificationPreferences): ArrayList<String> =
    preferences.disabled.filterNotTo(ArrayList()) {
        it in preferences.globalDisabled
    }
