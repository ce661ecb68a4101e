/*
 * Account-related Compose screens, each of which obtains its view model through Hilt, collects
 * that model's state flow with lifecycle awareness and hands the current value, with an actions
 * bundle, to a stateless content composable. User events go back to the view model as method
 * references, and navigation leaves through the callbacks the caller passes in. A terminal flag in
 * the state, loggedOut or deleted, is watched by a LaunchedEffect and turned into one navigation
 * callback. The private and internal helpers at the end build Russian error text, replace the
 * reason of one match in a list, and derive avatar initials and a profile's display name.
 */
package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.phone.formatPhone
import app.profile.AccountComposables.renderScreenContent
import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import com.fenveza.core.model.ClientCardMatch
import com.fenveza.core.model.SavedProfile

/**
 * Экран привязки клиентской карты: список совпадений, форма подтверждения кодом,
 * диалоги отклонения и спора.
 */
@Composable
fun ClaimScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    // hiltViewModel takes the instance from the current ViewModelStoreOwner, so the same view
    // model and its state survive recomposition and configuration changes.
    val vm = hiltViewModel<CardMatchesViewModel>()
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so no
    // updates are gathered while the screen is in the background.
    val state = vm.uiStateFlow.collectAsStateWithLifecycle()
    // The effect is keyed on the flag, so it restarts only when the value changes. A false or null
    // value does nothing, and a change to true fires onLoggedOut once rather than on every
    // recomposition.
    LaunchedEffect(state.value.loggedOut) { if (state.value.loggedOut == true) onLoggedOut() }
    // Every action except onBack is a method reference to the view model, so the content
    // composable keeps no state of its own and only renders what the flow emits.
    MatchCardContent(
        state = state.value,
        actions = ClientCardMatchesActions(
            onBack = onBack,
            onRetry = vm::load,
            onStartClaim = vm::startClaim,
            onCodeChange = vm::changeCode,
            onCancelClaim = vm::cancelClaim,
            onSubmitClaim = vm::submitClaim,
            onRequestReject = vm::requestReject,
            onDismissReject = vm::dismissReject,
            onConfirmReject = vm::confirmReject,
            onStartDispute = vm::startDispute,
            onDisputeReasonChange = vm::changeDisputeReason,
            onDismissDispute = vm::dismissDispute,
            onConfirmDispute = vm::confirmDispute,
        ),
    )
}

/**
 * Account deletion screen. Retry, reason editing, the request and dismissal of the dialog, and the
 * final confirmation all go to the view model, and the caller is told through onDeleted once the
 * state reports deletion.
 */
@Composable
fun DeleteAccountScreen(onBack: () -> Unit, onDeleted: () -> Unit) {
    val vm = hiltViewModel<AccountDeletionViewModel>()
    val uiState = vm.uiState.collectAsStateWithLifecycle()
    // Only a change of deleted to true triggers onDeleted, and this screen never resets the flag
    // itself.
    LaunchedEffect(uiState.value.deleted) { if (uiState.value.deleted == true) onDeleted() }

    DeleteAccountContent(
        state = uiState.value,
        actions = DeleteAccountActions(
            onBack = onBack,
            onRetry = vm::load,
            onReasonChange = vm::onReasonChange,
            onRequestDelete = vm::requestDelete,
            onDismissDialog = vm::dismissDialog,
            onConfirmDelete = vm::confirmDelete,
        ),
    )
}

/**
 * Revoke and log-out-all each come as a request and confirm pair with a shared dismissDialog. The
 * content composable can therefore show a dialog between the request and the view model's action.
 */
@Composable
fun DevicesScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val vm = hiltViewModel<MatchCardsViewModel>()
    val state = vm.state.collectAsStateWithLifecycle()
    LaunchedEffect(state.value.loggedOut) { if (state.value.loggedOut == true) onLoggedOut() }
    DeviceStateScreen(
        state = state.value,
        actions = DevicesActions(
            onBack = onBack,
            onRetry = vm::load,
            onRequestRevoke = vm::requestRevoke,
            onRequestLogoutAll = vm::requestLogoutAll,
            onDismissDialog = vm::dismissDialog,
            onConfirmRevoke = vm::confirmRevoke,
            onConfirmLogoutAll = vm::confirmLogoutAll,
        ),
    )
}

/**
 * Экран настроек профиля. Берёт [SettingsViewModel] через Hilt, при выходе из аккаунта
 * вызывает [onLoggedOut]; навигационные коллбэки и действия VM прокидываются в [ProfileActions].
 */
@Composable
fun SettingsScreen(
    onOpenChat: () -> Unit,
    onOpenDevices: () -> Unit,
    onOpenAbout: () -> Unit,
    onOpenDeleteAccount: () -> Unit,
    onLoggedOut: () -> Unit,
    onOpenFavorites: () -> Unit,
    onOpenCardMatches: () -> Unit,
    onOpenProfiles: () -> Unit,
    onSwitchToMaster: () -> Unit,
    onBecomeMaster: () -> Unit,
) {
    val vm = hiltViewModel<SettingsViewModel>()
    val state = vm.uiState.collectAsStateWithLifecycle()
    // Обновляем данные при каждом возвращении на экран.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { vm.load() }
    LaunchedEffect(state.value.loggedOut) { if (state.value.loggedOut == true) onLoggedOut() }

    // Navigation callbacks from the caller pass through unchanged, while retry, logout and theme
    // actions go to the view model. onConfirmLogout and onSyncAndLogout are two distinct view
    // model calls, and the content composable decides which one runs.
    renderScreenContent(
        state = state.value,
        actions = ProfileActions(
            // === общие ===
            onRetry = vm::load,
            onOpenChat = onOpenChat,
            // === клиент ===
            onOpenFavorites = onOpenFavorites,
            onOpenCardMatches = onOpenCardMatches,
            onOpenProfiles = onOpenProfiles,
            // === безопасность ===
            onOpenDevices = onOpenDevices,
            onOpenAbout = onOpenAbout,
            onOpenDeleteAccount = onOpenDeleteAccount,
            // === выход ===
            onRequestLogout = vm::requestLogout,
            onDismissDialog = vm::dismissDialog,
            onConfirmLogout = vm::confirmLogout,
            onSyncAndLogout = vm::syncAndLogout,
            // === двухролевка ===
            onSwitchToMaster = onSwitchToMaster,
            onBecomeMaster = onBecomeMaster,
            // === тема оформления ===
            onOpenTheme = vm::openTheme,
            onDismissTheme = vm::dismissTheme,
            onSelectTheme = vm::selectTheme,
        ),
    )
}

/**
 * Экран «Мои профили»: переключение между сохранёнными профилями, добавление нового
 * и удаление с подтверждением в диалоге.
 */
@Composable
fun ProfilesScreen(
    onBack: () -> Unit,
    onSwitch: (SavedProfile) -> Unit,
    onAdd: () -> Unit,
    onLoggedOut: () -> Unit,
) {
    val vm = hiltViewModel<SavedProfilesViewModel>()
    val state = vm.state.collectAsStateWithLifecycle()
    LaunchedEffect(state.value.loggedOut) { if (state.value.loggedOut == true) onLoggedOut() }
    // onSwitch hands the chosen SavedProfile straight to the caller without the view model.
    // Removal goes through request, dismiss and confirm on the view model.
    DevicesContent(
        state = state.value,
        actions = SavedProfilesActions(
            onBack = onBack,
            onSwitch = { onSwitch(it) },
            onRequestRemove = vm::requestRemove,
            onDismissRemove = vm::dismissRemove,
            onConfirmRemove = vm::confirmRemove,
            onAdd = onAdd,
        ),
    )
}

/** Русский текст ошибки для показа пользователю. */
internal fun authErrorMessage(error: ErrorInfo): String = when (error) {
    // These branches compare by equality, so offline and no-network errors share one message.
    OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    SessionExpiredError -> "Сессия истекла. Войдите снова."
    // In the branches that follow, a Validation error shows the first message in its fields map,
    // or a generic hint when the map is empty. A Conflict is mapped by its reason string, and an
    // unknown reason gets the generic retry text.
    BookingErrorDefaults -> "Совпадение больше не доступно."
    is Validation -> error.fields.values.firstOrNull() ?: "Проверьте код."
    is Conflict -> when (error.reason) {
        "code_expired" -> "Код истёк. Попросите мастера выдать новый."
        "invalid_code" -> "Неверный код. Проверьте цифры и попробуйте снова."
        "too_many_attempts" -> "Слишком много попыток. Попросите новый код."
        "already_linked" -> "Эта карточка уже связана с аккаунтом."
        else -> "Не удалось подтвердить связь. Повторите попытку."
    }
    is RateLimitError -> "Слишком много попыток. Повторите позже."
    else -> "Не удалось выполнить действие. Повторите попытку."
}

/** Копия списка, в которой у совпадения с данным [id] статус заменён на [reason] (без него — прежний). */
internal fun updateMatchReason(id: String?, list: List<ClientCardMatch>, reason: String?): List<ClientCardMatch> =
    list.map { if (it.id == id) it.copy(status = reason ?: it.status) else it }

/**
 * Инициалы для аватара: первые буквы первых двух слов имени; без имени — последние
 * 2 цифры телефона, а если цифр нет — «?».
 */
internal fun initials(name: String?, phone: String?): String {
    // trim() strips surrounding whitespace, so a name made only of spaces falls through to the
    // phone branch.
    val trimmed = name?.trim().orEmpty()
    if (trimmed.isNotEmpty()) {
        // Words are split on the space character only, and blank pieces from repeated spaces are
        // dropped. For "  анна   мария иванова" the first two words give "АМ", and a one-word name
        // yields a single letter.
        return trimmed.split(' ').filter { it.isNotBlank() }.take(2)
            .mapNotNull { it.firstOrNull()?.uppercase() }.joinToString("")
    }
    // A null phone counts as having no digits. For "+7 900 123-45-67" the digits are "79001234567"
    // and the result is "67", while a phone with a single digit gives that one digit.
    val digits = phone?.filter { it.isDigit() } ?: ""
    // ifEmpty covers both a null phone and a phone with no digits.
    return digits.takeLast(2).ifEmpty { "?" }
}

/** Имя профиля с фолбэком (пусто → отформатированный телефон / «Профиль»). */
internal fun displayName(profile: SavedProfile): String {
    // A name that is only whitespace counts as missing.
    val n = profile.name?.trim().orEmpty()
    if (n.isNotEmpty()) return n
    // The formatted phone is used as it comes back, and "Профиль" appears only when formatPhone
    // returns an empty string.
    val ph = formatPhone(profile.phone)
    return ph.ifEmpty { "Профиль" }
}
