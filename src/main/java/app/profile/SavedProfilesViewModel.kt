/*
 * Holds the saved-profiles screen in one StateFlow, fed by the stored profile list combined with
 * the active account id. Removal runs in two steps. requestRemove records the candidate and, for
 * the active account, loads the unsent outbox count. confirmRemove then clears the outbox (active
 * account only) before passing the id to the store, and dismissRemove drops the candidate. Any new
 * list or active-id emission also clears a pending removal.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.AccountRepository
import app.remote.OutboxRepository
import app.remote.OutboxWorker2 as OutboxWorker
import app.remote.PendingResult
import app.remote.FailedState
import app.remote.ProfileRepository
import app.session.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.fenveza.core.model.SavedProfile
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

@HiltViewModel
class SavedProfilesViewModel @Inject constructor(
  private val savedProfilesStore: ProfileRepository,
  private val sessionPreferences: AppPreferences,
  outboxRepository: OutboxRepository,
  authRepository: AccountRepository,
) : ViewModel() {
  /**
   * Starts out loading with an empty list; the first combined emission turns loading off.
   */
  private val uiState = MutableStateFlow(
     SavedProfilesUiState(
        true,
        emptyList(),
        null,
        null,
        0,
        null,
        false,
      ),
  )

  val state = uiState.asStateFlow()

  /**
   * The worker is built here from the two repositories rather than injected, and it serves both
   * the count and the clear calls.
   */
  private val outboxSync = OutboxWorker(
     outboxRepository,
     authRepository,
  )

  init {
    viewModelScope.launch(
       block = { collectProfiles() },
    )
  }

  // The saved list and the active account, as they change; a change drops any pending removal.
  private suspend fun collectProfiles() {
    // combine waits until both flows have emitted once, so loading stays true until both the list
    // and the active id are known.
    combine(savedProfilesStore.savedProfiles, sessionPreferences.activeAccountId) { profiles, active -> profiles to active }
      .collect { (profiles, active) ->
        uiState.update { it.copy(loading = false, profiles = profiles, activeAccountId = active, pendingRemoval = null) }
      }
  }

  /** Asks before removing; for the active profile the dialog also shows the unsent outbox count. */
  fun requestRemove(profile: SavedProfile) {
    // The count goes back to 0 first, so a previous dialog's number never shows while a new count
    // loads; non-active profiles keep 0.
    uiState.update { it.copy(pendingRemoval = profile, pendingRemovalCount = 0, removeError = null) }
    // If the active id has not arrived yet (null), a profile cannot match it and no count is
    // fetched.
    if (profile.accountId == uiState.value.activeAccountId) {
      viewModelScope.launch {
        val pending = outboxSync.countPending()
        // Results of any other type leave the count at 0 and set no error.
        if (pending is PendingResult) {
          uiState.update { it.copy(pendingRemovalCount = pending.count, removeError = pending.error) }
        }
      }
    }
  }

  fun dismissRemove() {
    uiState.update { it.copy(pendingRemoval = null, removeError = null) }
  }

  /** Removing the active profile logs out first (its outbox is cleared); another one just leaves the list. */
  fun confirmRemove() {
    val state = uiState.value
    // Does nothing when no removal is awaiting confirmation.
    val pending = state.pendingRemoval ?: return
    val active = pending.accountId == state.activeAccountId
    viewModelScope.launch {
      if (active) {
        val result = outboxSync.clearQueue()
        // On failure the profile is kept and the dialog stays open with the message.
        if (result is FailedState) {
          uiState.update { it.copy(removeError = result.message) }
          return@launch
        }
      }
      savedProfilesStore.store(pending.accountId)
      // loggedOut becomes true only when the removed profile was the active one.
      uiState.update { it.copy(pendingRemoval = null, loggedOut = active) }
    }
  }
}
