package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.AccountRepository
import app.remote.OutboxRepository
import app.remote.OutboxWorker
import app.remote.ProfileRepository
import app.session.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import app.ui.content.StateUpdateCoroutine

@HiltViewModel
class SavedProfilesViewModel @Inject constructor(
  private val savedProfilesStore: ProfileRepository,
  private val sessionPreferences: AppPreferences,
  outboxRepository: OutboxRepository,
  authRepository: AccountRepository,
) : ViewModel() {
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

  /**
   * Screens get a read-only view, and only this class can write uiState.
   */
  val state = uiState.asStateFlow()

  private val outboxSync = OutboxWorker(
     outboxRepository,
     authRepository,
  )

  init {
    // Launched in viewModelScope, so this work is cancelled when the ViewModel is cleared.
    viewModelScope.launch(
       block = StateUpdateCoroutine(
           this@SavedProfilesViewModel,
           null,
           27,
        ),
    )
  }
}
