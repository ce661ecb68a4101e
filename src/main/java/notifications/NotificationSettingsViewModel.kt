package notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenveza.core.model.NotificationPreferences
import com.fenveza.core.model.NotificationPreferencesUpdate

import dagger.hilt.android.lifecycle.HiltViewModel

import data.ApiResult
import app.push.NotificationRepository

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class NotificationSettingsViewModel @Inject constructor(private val repository: NotificationRepository) : ViewModel() {
    /**
     * Starts in loading with nothing fetched, and init starts the first fetch.
     */
    private val state = MutableStateFlow(NotificationSettingsUiState(true, false, null, null, null, false))
    val uiState: StateFlow<NotificationSettingsUiState> = state.asStateFlow()
    lateinit var preferences: NotificationPreferences

    init { loadPreferences() }
    fun loadPreferences() {
        // Both errors are cleared first, so a retry doesn't keep showing the old failure while it
        // waits.
        state.update {
            it.copy(
                loading = true,
                error = null,
                actionError = null
            )
        }
        viewModelScope.launch {
            val result = repository.getPreferences()
            when (result) {
                is ApiResult.Success -> state.update {
                    it.copy(
                        loading = false,
                        preferences = result.data
                    )
                }
                is ApiResult.Error -> state.update {
                    when (result.error.code) {
                        // A 401 on load drops preferences and sets loggedOut rather than an error.
                        401 -> it.copy(
                            loading = false,
                            loggedOut = true,
                            preferences = null
                        )
                        else -> it.copy(loading = false, error = result.error)
                    }
                }
            }
        }
    }

    fun updatePreferences(preferences: NotificationPreferences, update: NotificationPreferencesUpdate) {
        // The caller's preferences are shown at once, before the server answers, while saving
        // locks every switch.
        state.update {
            it.copy(
                saving = true,
                preferences = preferences,
                actionError = null
            )
        }
        viewModelScope.launch {
            val result = repository.updatePreferences(update)
            when (result) {
                is ApiResult.Success -> state.update {
                    // On success, the server's copy replaces the one shown early.
                    it.copy(
                        saving = false,
                        preferences = result.data
                    )
                }
                is ApiResult.Error -> {
                    when (result.error.code) {
                        // A 401 here sets loggedOut but leaves the early preferences in place.
                        401 -> state.update { it.copy(saving = false, loggedOut = true) }
                        403 -> state.update {
                            it.copy(
                                saving = false,
                                actionError = result.error.copy(message = "Отключено администратором")
                            )
                        }
                        else -> state.update {
                            // Other failures keep the early preferences and show a banner. error
                            // stays null, so the content view remains.
                            it.copy(saving = false, error = null, actionError = result.error)
                        }
                    }
                }
            }
        }
    }
}
