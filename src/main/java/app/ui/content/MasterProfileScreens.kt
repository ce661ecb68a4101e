/*
 * Connects the master profile and outbox screens to Hilt-provided view models. Each composable
 * gets its view model, collects its state flow as Compose state, and hands that state to a screen
 * together with an actions object. The actions object combines the navigation callbacks passed in
 * with method references on the view model. The file also holds shared helpers: mapping errors to
 * Russian user messages, choosing Russian plural forms, and formatting ratings.
 */
package app.ui.content

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.hilt.navigation.compose.hiltViewModel
import app.britera.state.ErrorInfo
import app.ui.content.MasterOutboxActions as OutboxActions
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.ServiceUnavailableError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import app.britera.state.BookingErrorDefaults
import java.text.NumberFormat
import java.util.Locale

/**
 * Master profile-chain screens wired to their VMs.
 * Screens are state-driven; composables here connect state -> screen + actions.
 */

// -- Profile ----------------------------------------------------------------

@Composable
fun showProfileMenu(
    onOpenWorks: () -> Unit, onOpenSchedule: () -> Unit, onOpenPortfolio: () -> Unit,
    onOpenImport: (fromDate: String?) -> Unit, onOpenStats: () -> Unit,
    onOpenReviews: () -> Unit, onOpenVisibility: () -> Unit,
    onOpenSubscription: () -> Unit, onOpenChat: () -> Unit,
    onOpenDevices: () -> Unit, onOpenOutbox: () -> Unit,
    onOpenAbout: () -> Unit, onOpenSupport: () -> Unit,
    onLoggedOut: () -> Unit, onSwitchToClient: (() -> Unit)?,
) {
    val vm: AppStateViewModel = hiltViewModel()
    val state by vm.state.collectAsState()
    // The effect restarts only when loggedOut changes, so onLoggedOut runs once per change to true
    // rather than on every recomposition. If the flag is already true on first composition, it
    // runs immediately.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    // A null onSwitchToClient becomes a no-op lambda, so the actions object always receives a
    // non-null callback.
    ProfileScreen(state, MasterAccountActions(
        onRetry = vm::retry, onOpenWorks = onOpenWorks, onOpenSchedule = onOpenSchedule, onOpenPortfolio = onOpenPortfolio,
        onOpenImport = onOpenImport, onOpenStats = onOpenStats, onOpenReviews = onOpenReviews,
        onOpenVisibility = onOpenVisibility, onOpenSubscription = onOpenSubscription,
        onOpenChat = onOpenChat, onToggleChat = vm::toggleChat, onOpenDevices = onOpenDevices,
        onOpenOutbox = onOpenOutbox, onOpenAbout = onOpenAbout, onOpenSupport = onOpenSupport,
        onToggleHorizon = vm::toggleHorizon, onSelectHorizon = vm::selectHorizon,
        onSwitchToClient = onSwitchToClient ?: {}, onOpenTheme = vm::openTheme,
        onDismissTheme = vm::dismissTheme, onSelectTheme = vm::selectTheme,
        onRequestLogout = vm::requestLogout, onDismissLogoutDialog = vm::dismissLogoutDialog,
        onConfirmLogout = vm::confirmLogout, onSyncAndLogout = vm::syncAndLogout,
    ))
}

// -- Outbox -----------------------------------------------------------------

@Composable
fun showDiscardDialogs(onBack: () -> Unit) {
    // Outbox state and every retry or discard action go through MasterAccountViewModel. Discarding
    // takes two steps: requestDiscard opens a dialog, which confirmDiscard completes and
    // dismissDialog cancels.
    val vm: MasterAccountViewModel = hiltViewModel()
    val state by vm.state.collectAsState()
    OutboxPanel(state, OutboxActions(
        onBack = onBack, onRetryAll = vm::retryAll, onRetry = vm::retry,
        onRequestDiscard = vm::requestDiscard, onDismissDialog = vm::dismissDialog,
        onConfirmDiscard = vm::confirmDiscard,
    ))
}

// -- helpers ---------------------------------------------------------------

val imageMimeTypes = arrayOf("image/jpeg", "image/png", "image/webp")

/**
 * Puts the text under the "image" key. errorMessage shows the first field value, so this text is
 * what the user sees.
 */
fun singleFieldError(text: String) = Validation(mapOf("image" to text))

/**
 * The singleton errors are matched by equality before the type checks. Anything unmatched gets the
 * generic load-failure text, and a Validation with no fields gets the generic data-check text.
 */
fun errorMessage(error: ErrorInfo): String = when (error) {
    OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    SessionExpiredError -> "Сессия истекла. Войдите снова."
    NoAccessError -> "Доступ к профилю мастера закрыт."
    BookingErrorDefaults -> "Профиль мастера не найден."
    is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные профиля."
    is ServiceUnavailableError -> "Сервис временно недоступен. Повторите позже."
    is RateLimitError -> "Слишком много попыток. Повторите через минуту."
    else -> "Не удалось загрузить профиль. Повторите попытку."
}

// ══ Formatters ═════════════════════════════════════════════════════════

fun pluralDaysWord(value: Int): String = "$value ${pluralForm(value, "день", "дня", "дней")}"

/**
 * Endings 11–14 override the last digit. For example, 21 gives one, 12 gives many, and 104 gives
 * few. Kotlin's % keeps the sign, so -1 falls through to many.
 */
fun pluralForm(value: Int, one: String, few: String, many: String): String {
    val tail = value % 100
    if (tail in 11..14) return many
    return when (value % 10) { 1 -> one; 2, 3, 4 -> few; else -> many }
}

/**
 * Zero or negative values show a dash. Otherwise exactly one fractional digit uses the Russian
 * decimal comma, so 5.0 becomes "5,0".
 */
fun formatRating(value: Double): String =
    if (value <= 0.0) "—" else NumberFormat.getNumberInstance(Locale.forLanguageTag("ru"))
        .apply { minimumFractionDigits = 1; maximumFractionDigits = 1 }
        .format(value)
