/*
 * Wires Hilt view models to the catalog and favorites tab composables: each screen collects its
 * model's state flow and packs the model's methods into an actions bundle. Leaving the screen goes
 * through caller callbacks, which effects fire when state fields such as the pending master id or
 * the logged-out flag change. Pure helpers build the Russian-language texts: error messages,
 * distance labels, master counts with plural forms, and digit grouping.
 */
package app.catalog

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.britera.state.BookingErrorDefaults
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation

@Composable
fun FavoritesScreen(
    onBack: () -> Unit,
    onOpenMaster: (String) -> Unit,
    onLoggedOut: () -> Unit
) {
    val viewModel: FavoritesViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    val loggedOut = state.loggedOut
    // Runs on each change of the flag and calls back only when it is true.
    LaunchedEffect(loggedOut) {
        if (loggedOut) onLoggedOut()
    }

    FavoritesTabs(
        state = state,
        actions = FavoritesActions(
            onBack = onBack,
            onRetry = remember(viewModel) { viewModel::load },
            onLoadMore = remember(viewModel) { viewModel::loadMore },
            onOpenMaster = onOpenMaster,
        ),
    )
}
