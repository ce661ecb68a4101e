package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
internal class AccountDeletionViewModel @Inject constructor(
    internal val accountRepository: SessionRepository,
) : ViewModel() {
    /**
     * Internal so AccountDeletionLoader can write to it. Screens read the read-only uiState.
     */
    internal val stateFlow = MutableStateFlow(DeleteAccountUiState())
    val uiState: StateFlow<DeleteAccountUiState> = stateFlow.asStateFlow()

    init {
        // Loads once per ViewModel instance and is cancelled with viewModelScope.
        viewModelScope.launch { AccountDeletionLoader(this@AccountDeletionViewModel).loadAccount() }
    }
}
