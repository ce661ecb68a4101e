package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AccountRepository
import app.remote.OutboxRepository
import app.remote.OutboxWorker2
import app.remote.SessionRepository
import app.session.AppPreferences
import app.session.ThemePrefs
import com.fenveza.core.model.ThemeMode
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class SettingsViewModel @Inject constructor(
    authRepository: AccountRepository,
    internal val accountRepository: SessionRepository,
    outboxRepository: OutboxRepository,
    internal val themePreferences: ThemePrefs,
    internal val sessionPreferences: AppPreferences,
) : ViewModel() {
    /**
     * Internal so SettingsSyncContinuation can update it. Screens read uiState.
     */
    internal val stateFlow = MutableStateFlow(ProfileUiState(loading = true))
    val uiState: StateFlow<ProfileUiState> = stateFlow.asStateFlow()

    private var initialized = false
    /**
     * One OutboxWorker2 per ViewModel, shared by every SettingsSyncContinuation call.
     */
    internal val outboxSync = OutboxWorker2(outboxRepository, authRepository)

    init {
        loadDevices()
        viewModelScope.launch { SettingsSyncContinuation(this@SettingsViewModel).collectThemeMode() }
        // A logout (or an expired session) clears the active account: the screen then leaves.
        viewModelScope.launch {
            sessionPreferences.activeAccountId.collect { id -> stateFlow.update { it.copy(loggedOut = id == null) } }
        }
    }

    /** Reads the account (auth/me) and the device count again; the spinner shows until the first account. */
    fun load() {
        loadDevices()
        viewModelScope.launch {
            stateFlow.update { it.copy(loading = it.account == null, error = null) }
            when (val result = accountRepository.loadAccount()) {
                is Success -> stateFlow.update { it.copy(loading = false, account = result.value) }
                // An expired session signs out (above) rather than showing an error.
                is Failure -> stateFlow.update {
                    it.copy(loading = false, error = result.error.takeUnless { e -> e == SessionExpiredError })
                }
            }
        }
    }

    /** Logout starts with the outbox count: a plain confirmation, or one that offers to send first. */
    fun requestLogout() {
        viewModelScope.launch { SettingsSyncContinuation(this@SettingsViewModel).countPendingOutbox() }
    }

    fun dismissDialog() {
        stateFlow.update { it.copy(dialog = null, outboxError = null) }
    }

    /** Logs out without sending: the outbox is cleared first. */
    fun confirmLogout() {
        viewModelScope.launch { SettingsSyncContinuation(this@SettingsViewModel).clearOutbox() }
    }

    /** Sends the outbox, then logs out once nothing is left. */
    fun syncAndLogout() {
        viewModelScope.launch { SettingsSyncContinuation(this@SettingsViewModel).sendPendingOutbox() }
    }

    fun openTheme() {
        stateFlow.update { it.copy(showSheet = true) }
    }

    fun dismissTheme() {
        stateFlow.update { it.copy(showSheet = false) }
    }

    /** Shows the new theme at once and stores it; a failed save puts the previous one back. */
    fun selectTheme(mode: ThemeMode) {
        val previous = stateFlow.value.themeMode
        stateFlow.update { it.copy(themeMode = mode) }
        viewModelScope.launch { persistThemeMode(mode, previous) }
    }

    private suspend fun persistThemeMode(mode: ThemeMode, previous: ThemeMode) {
        if (!themePreferences.setThemeMode(mode)) {
            // Unless the user already picked another one.
            stateFlow.update { if (it.themeMode == mode) it.copy(themeMode = previous) else it }
        }
    }

    /**
     * Each call launches its own refresh. Overlapping refreshes can finish in any order, and the
     * last to finish wins.
     */
    fun loadDevices() {
        viewModelScope.launch { refreshDeviceCount() }
    }

    private suspend fun refreshDeviceCount() {
        val devicesResult = accountRepository.listDevices()
        // On failure devicesCount keeps its previous value and no error is recorded.
        if (devicesResult is Success) {
            stateFlow.update { it.copy(devicesCount = devicesResult.value.size) }
        }
    }
}
