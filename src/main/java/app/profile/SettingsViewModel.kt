package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Success
import app.remote.AccountRepository
import app.remote.OutboxRepository
import app.remote.OutboxWorker2
import app.remote.SessionRepository
import app.session.AppPreferences
import app.session.ThemePrefs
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
    }

    /**
     * Each call launches its own refresh. Overlapping refreshes can finish in any order, and the
     * last to finish wins.
     */
    fun loadDevices() {
        viewModelScope.launch { refreshDeviceCount() }
    }

    private suspend fun refreshDeviceCount() {
        val devicesResult = accountRepository.loadDevices()
        // On failure devicesCount keeps its previous value and no error is recorded.
        if (devicesResult is Success) {
            stateFlow.update { it.copy(devicesCount = devicesResult.value.size) }
        }
    }
}
