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
fun MainScreen(
    onOpenMaster: (String) -> Unit,
    onOpenNotifications: () -> Unit
) {
    val viewModel: PlacesViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val permissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result -> viewModel.onLocationPermissionResult(result) }

    // Remembered so that the startup effect and the action share one lambda across recompositions.
    val detectLocation = remember(viewModel, context, permissionLauncher) {
        { viewModel.detectLocation(context, permissionLauncher) }
    }

    // True only during the first load, before any place exists, so a later reload of a chosen
    // place does not request location again.
    val loadingPlaces = state.isLoading && state.place == null
    // Keyed on the boolean, so detection reruns only when it turns true again, not on every state
    // emission.
    LaunchedEffect(loadingPlaces) {
        if (loadingPlaces) detectLocation()
    }

    // A master requested by the view model is opened once and then acknowledged.
    val pendingMasterId = state.pendingMasterId
    // Keyed on the id, so the effect restarts only when the id changes; a change back to null does
    // nothing.
    LaunchedEffect(pendingMasterId) {
        if (pendingMasterId != null) {
            onOpenMaster(pendingMasterId)
            viewModel.onMasterOpened()
        }
    }

    // System back is handled here only away from Home and outside the initial load; otherwise it
    // passes to the enclosing navigation.
    BackHandler(enabled = state.screen != CatalogScreen.Home && !loadingPlaces) {
        viewModel.back()
    }

    CatalogTabs(
        state = state,
        actions = CatalogActions(
            onBack = remember(viewModel) { viewModel::back },
            onRetry = remember(viewModel) { viewModel::retry },
            onOpenPlacePicker = remember(viewModel) { viewModel::openPlacePicker },
            onDetectLocation = detectLocation,
            onPlacesQueryChange = remember(viewModel) { viewModel::setPlacesQuery },
            onSelectPlace = remember(viewModel) { viewModel::selectPlace },
            onOpenCategories = remember(viewModel) { viewModel::openCategories },
            onOpenCategory = remember(viewModel) { viewModel::openCategory },
            onOpenService = remember(viewModel) { viewModel::openService },
            onOpenMastersForService = remember(viewModel) { viewModel::openMastersForService },
            onOpenMastersForCategory = remember(viewModel) { viewModel::openMastersForCategory },
            openMaster = onOpenMaster,
            onOpenSearch = remember(viewModel) { viewModel::openSearch },
            onSearchQueryChange = remember(viewModel) { viewModel::setSearchQuery },
            onOpenSuggestion = remember(viewModel) { viewModel::openSuggestion },
            onOpenNotifications = onOpenNotifications,
        ),
    )
}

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

/**
 * The singleton errors are matched by equality, and the classes by type. A Validation error shows
 * its first field message, or the generic text when the map is empty.
 */
internal fun catalogErrorMessage(error: ErrorInfo): String = when (error) {
    OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    BookingErrorDefaults -> "Не удалось найти данные. Вернитесь и попробуйте снова."
    SessionExpiredError -> "Сессия истекла. Войдите снова."
    NoAccessError -> "Нет доступа к каталогу."
    is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные."
    is RateLimitError -> "Слишком много запросов. Подождите ${error.seconds} с."
    else -> "Не удалось загрузить каталог. Повторите попытку."
}

/**
 * A null distance gives no label. For example, 0.45 gives "450 м", 3.27 gives "3,3 км" and 12.8 is
 * truncated to "12 км".
 */
internal fun distanceLabel(distanceKm: Double?): String? {
    val km = distanceKm ?: return null
    return when {
        km < 1.0 -> "${(km * 1000.0).toInt()} м"
        // String.format follows the default locale, so the replace keeps a comma as the decimal
        // separator whatever that locale gives.
        km < 10.0 -> String.format("%.1f", km).replace('.', ',') + " км"
        else -> "${km.toInt()} км"
    }
}

internal fun formatMasterCount(count: Int): String {
    // For example, 21 and 101 take the singular form, 11 and 111 do not, 22 takes "мастера" and 12
    // or 25 take "мастеров".
    val one = count % 10 == 1 && count % 100 != 11
    val few = usesFewForm(count)
    return when {
        one -> "$count мастер"
        few -> "$count мастера"
        else -> "$count мастеров"
    }
}

// Russian plural form for numbers ending in 2..4, except 12..14.
internal fun usesFewForm(count: Int): Boolean {
    val lastDigit = count % 10
    if (lastDigit in 2..4) {
        val lastTwo = count % 100
        if (lastTwo !in 11..14) {
            return true
        }
    }
    return false
}

// Groups digits in threes counting from the right, separated by spaces.
internal fun Int.groupDigits(): String {
    // For example, 1234567 reverses to "7654321", splits into "765", "432" and "1", and joins and
    // reverses back to "1 234 567".
    val digits = toString().reversed()
    return digits.chunked(3).joinToString(" ").reversed()
}
