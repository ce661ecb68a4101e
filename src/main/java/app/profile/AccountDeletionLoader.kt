/*
 * Moves an AccountDeletionViewModel's state through one repository call at a time. Each method
 * first flags work in progress in stateFlow, awaits the repository, then writes the result or
 * error back. loadAccount fills deletion, and deleteAccount sends the reason held in state. The
 * loader holds no state itself, so a new instance per call works the same as a shared one.
 */
package app.profile

import app.britera.state.Failure
import app.britera.state.Success
import kotlinx.coroutines.flow.update

internal class AccountDeletionLoader(
    private val viewModel: AccountDeletionViewModel,
) {
    suspend fun loadAccount() {
        // Resetting error first keeps a retry from showing the previous failure while loading.
        viewModel.stateFlow.update { it.copy(loading = true, error = null) }
        val result = viewModel.accountRepository.loadDeletionState()
        when (result) {
            is Success -> viewModel.stateFlow.update {
                it.copy(loading = false, deletion = result.value)
            }
            is Failure -> viewModel.stateFlow.update {
                it.copy(loading = false, error = result.error)
            }
        }
    }

    /**
     * Passes the reason held in state at call time. Both outcomes hide the confirmation; Success
     * marks the account deleted (the session has ended), Failure sets actionError.
     */
    suspend fun deleteAccount() {
        viewModel.stateFlow.update { it.copy(submitting = true, actionError = null) }
        val result = viewModel.accountRepository.updateAccountKey(viewModel.stateFlow.value.reason)
        when (result) {
            is Success -> viewModel.stateFlow.update {
                it.copy(submitting = false, confirmVisible = false, deleted = true)
            }
            is Failure -> viewModel.stateFlow.update {
                it.copy(submitting = false, confirmVisible = false, actionError = result.error)
            }
        }
    }
}
