/*
 * Holds the account-deletion screen state in one MutableStateFlow and hands all repository work to
 * a new AccountDeletionLoader launched in viewModelScope. The screen reads uiState, while the
 * loader writes stateFlow directly, which is why stateFlow and accountRepository are internal.
 * Reason edits and the confirmation flag change state synchronously, while loading and deletion
 * run as coroutines.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.SessionRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class AccountDeletionViewModel @Inject constructor(
    internal val accountRepository: SessionRepository,
) : ViewModel() {
    internal val stateFlow = MutableStateFlow(DeleteAccountUiState())
    val uiState: StateFlow<DeleteAccountUiState> = stateFlow.asStateFlow()

    init {
        // Loading starts as soon as the view model is created, so the screen need not call load
        // first.
        viewModelScope.launch { AccountDeletionLoader(this@AccountDeletionViewModel).loadAccount() }
    }

    // Launches on every call.
    fun load() {
        viewModelScope.launch { AccountDeletionLoader(this@AccountDeletionViewModel).loadAccount() }
    }

    /** Reasons longer than 300 characters are ignored rather than cut. */
    fun onReasonChange(reason: String) {
        if (reason.length <= 300) stateFlow.update { it.copy(reason = reason) }
    }

    fun requestDelete() {
        stateFlow.update { it.copy(confirmVisible = true) }
    }

    fun dismissDialog() {
        stateFlow.update { it.copy(confirmVisible = false) }
    }

    fun confirmDelete() {
        viewModelScope.launch { AccountDeletionLoader(this@AccountDeletionViewModel).deleteAccount() }
    }
}
