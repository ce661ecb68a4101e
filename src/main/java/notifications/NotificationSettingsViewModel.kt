/*
 * Holds the notification settings screen state and uses NotificationRepository to load and save
 * preferences. Loading starts on construction. Each toggle builds new preferences and a
 * NotificationPreferencesUpdate, then hands both to updatePreferences. updatePreferences shows the
 * change at once, then replaces it or rolls it back depending on the repository result. The saving
 * flag works as a lock: toggles return early while it is true, and only a save result clears it. A
 * session expiry on either call sets loggedOut instead of showing an error.
 */
package notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.fenveza.core.model.NotificationPreferences
import com.fenveza.core.model.NotificationPreferencesUpdate

import dagger.hilt.android.lifecycle.HiltViewModel

import app.britera.state.Failure
import app.britera.state.NoAccessError
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import com.fenveza.core.model.NotificationQuietPatch
import com.fenveza.core.model.NotificationRemindersPatch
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
     * Starts in loading with no preferences, so the screen shows the spinner until the first load
     * finishes.
     */
    private val state = MutableStateFlow(NotificationSettingsUiState(true, false, null, null, null, false))
    val uiState: StateFlow<NotificationSettingsUiState> = state.asStateFlow()
    lateinit var preferences: NotificationPreferences

    init { loadPreferences() }
    fun loadPreferences() {
        // Both errors are cleared first, so a retry does not keep showing the old failure while
        // the new request runs.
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
                is Success -> state.update {
                    it.copy(
                        loading = false,
                        preferences = result.data
                    )
                }
                is Failure -> state.update {
                    // Only SessionExpiredError gets its own branch. Every other failure keeps
                    // whatever preferences are already in state and sets error, which the screen
                    // shows only when preferences are null.
                    when (result.error) {
                        SessionExpiredError -> it.copy(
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
        // Captured before the optimistic write below, so a failed save can restore the preferences
        // that were on screen before this change.
        val previous = state.value.preferences
        // Optimistic step: the new preferences show at once, and saving blocks further toggles
        // until the result arrives.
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
                is Success -> state.update {
                    // On success, result.data replaces the optimistic copy.
                    it.copy(
                        saving = false,
                        preferences = result.data
                    )
                }
                is Failure -> {
                    when (result.error) {
                        // Session expiry clears saving and sets loggedOut but leaves the
                        // optimistic preferences in place.
                        SessionExpiredError -> state.update { it.copy(saving = false, loggedOut = true) }
                        // NoAccessError rolls back like the else branch; the only difference is
                        // that it leaves error untouched, while the else branch also sets error to
                        // null.
                        NoAccessError -> state.update {
                            it.copy(
                                saving = false,
                                preferences = previous,
                                actionError = result.error
                            )
                        }
                        else -> state.update {
                            // Other failures restore the previous preferences and show a banner. error
                            // stays null, so the content view remains.
                            it.copy(saving = false, error = null, preferences = previous, actionError = result.error)
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches a category off or on in the user's disabled list. Mandatory and globally disabled
     * categories can't be switched, and taps during a save are ignored.
     */
    fun toggleCategory(category: String) {
        val current = state.value
        // Without loaded preferences there is nothing to toggle, so the tap is dropped;
        // toggleReminder and toggleQuiet begin with the same guard.
        val preferences = current.preferences ?: return
        // Keys in NotificationCategories.mandatory or preferences.globalDisabled return here and
        // never reach the repository.
        if (current.saving || category in NotificationCategories.mandatory || category in preferences.globalDisabled) return
        // The working set starts from filterDisabledCategories(preferences), not from
        // preferences.disabled directly.
        val disabled = filterDisabledCategories(preferences).toMutableSet()
        // add returns false when the category is already off, so this switches it back on.
        if (!disabled.add(category)) disabled.remove(category)
        val list = disabled.toList()
        // The update carries the whole list, not one key. For example, disabled [a] plus a tap on
        // b sends [a, b], in set insertion order.
        updatePreferences(preferences.copy(disabled = list), NotificationPreferencesUpdate(list))
    }

    /** Flips one visit reminder; the update resends the disabled categories and both reminder flags. */
    fun toggleReminder(option: VisitReminderOption) {
        val current = state.value
        val preferences = current.preferences ?: return
        if (current.saving) return
        // Exactly one flag flips and the other is copied unchanged; the patch then sends both.
        val reminders = when (option) {
            VisitReminderOption.TwoHoursBefore -> preferences.reminders.copy(twoHoursBefore = !preferences.reminders.twoHoursBefore)
            VisitReminderOption.EveningBefore -> preferences.reminders.copy(eveningBefore = !preferences.reminders.eveningBefore)
        }
        updatePreferences(
            preferences.copy(reminders = reminders),
            NotificationPreferencesUpdate(
                filterDisabledCategories(preferences),
                NotificationRemindersPatch(reminders.eveningBefore, reminders.twoHoursBefore),
            ),
        )
    }

    /** Switches quiet hours on or off; the hours themselves stay as they are. */
    fun toggleQuiet() {
        val current = state.value
        val preferences = current.preferences ?: return
        if (current.saving) return
        // Only enabled changes. The patch sends just that flag through the named quiet argument,
        // alongside the disabled categories.
        val quiet = preferences.quiet.copy(enabled = !preferences.quiet.enabled)
        updatePreferences(
            preferences.copy(quiet = quiet),
            NotificationPreferencesUpdate(filterDisabledCategories(preferences), quiet = NotificationQuietPatch(enabled = quiet.enabled)),
        )
    }

    fun dismissActionError() {
        // Clears only the banner; saving and preferences are untouched, so calling it during a
        // save does not affect the save.
        state.update { it.copy(actionError = null) }
    }
}
