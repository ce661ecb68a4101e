/*
 * Runs one of six background jobs for AppStateViewModel, chosen by an index, and writes each
 * outcome into the view model's uiState through atomic update calls. Cases 0 and 3 collect flows
 * (theme mode and outbox count) and keep mirroring them for as long as the coroutine lives. The
 * other cases make one suspending call to an outbox sync, auth or account source and map the
 * result onto state fields such as isSyncing, error, outboxCount and dialog.
 */
package app.ui.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import app.remote.FailedState
import repository.LogoutDone
import app.remote.PendingCount
import app.remote.PendingResult
import repository.QueueCleared
import app.britera.state.Failure
import app.britera.state.Success

/**
 * Implementing the suspend function type lets an instance be passed anywhere a suspend
 * (CoroutineScope) -> Unit block is expected.
 */
internal class AccountSyncCoroutine(
    private val caseIndex: Int,
    private val owner: AppStateViewModel,
) : suspend (CoroutineScope) -> Unit {

    // caseIndex selects which of the view model's background jobs this coroutine runs.
    override suspend operator fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> owner.themePreferences.themeMode.collect { value ->
                owner.uiState.update { it.copy(isDarkTheme = value == AppThemeMode.Dark, themeMode = value) }
            }
            1 -> syncQueue()
            2 -> loadAccount()
            3 -> owner.outboxRepository.pendingCount().collect { count -> owner.uiState.update { it.copy(outboxCount = count) } }
            // Any index other than 0 through 4, including negative ones, falls through to
            // sendQueue.
            4 -> logout()
            else -> sendQueue()
        }
    }

    private suspend fun syncQueue() {
        // Sets isSyncing and clears the old error before the suspending call, so progress shows
        // while it runs; every result branch below sets isSyncing back to false.
        owner.uiState.update { it.copy(isSyncing = true, error = null) }
        owner.outboxSync.clearQueue().also { result ->
            owner.uiState.update {
                // This when is an expression, so it must cover every case of the result type.
                when (result) {
                    QueueCleared -> it.copy(pendingOutboxActionId = null, dialog = null, isSyncing = false)
                    is FailedState -> it.copy(error = result.message, isSyncing = false)
                    is PendingCount -> it.copy(
                        error = "Часть записей отправить не удалось. Проверьте очередь.",
                        outboxCount = result.count,
                        isSyncing = false,
                    )
                }
            }
        }
    }

    private suspend fun logout() {
        owner.outboxSync.countPending().also { result ->
            owner.uiState.update {
                when (result) {
                    // Only LogoutDone resets outboxCount to 0, while PendingResult keeps the
                    // reported count and opens the pending-items variant of the dialog.
                    LogoutDone -> it.copy(dialog = MasterDialog.LOGOUT, error = null, outboxCount = 0)
                    is PendingResult -> it.copy(dialog = MasterDialog.LOGOUT_PENDING, error = result.error, outboxCount = result.count)
                }
            }
        }
    }

    private suspend fun loadAccount() {
        // A Failure is passed to setResult, while a Success passes its account value to
        // applyAccountSettings.
        when (val result = owner.authRepository.currentAccount()) {
            is Failure -> owner.setResult(result.error)
            is Success -> owner.applyAccountSettings(result.value)
        }
    }

    private suspend fun sendQueue() {
        owner.uiState.update { it.copy(isSyncing = true, error = null) }
        owner.outboxSync.sendPending().also { result ->
            owner.uiState.update {
                when (result) {
                    // QueueCleared also clears pendingOutboxActionId and any open dialog. In the
                    // FailedState branch, a null pendingCount keeps the current outboxCount: with
                    // 5 shown and null reported, 5 stays.
                    QueueCleared -> it.copy(pendingOutboxActionId = null, dialog = null, isSyncing = false)
                    is FailedState -> it.copy(
                        error = result.message,
                        outboxCount = result.pendingCount ?: it.outboxCount,
                        isSyncing = false,
                    )
                    is PendingCount -> it.copy(
                        error = "Часть записей отправить не удалось. Проверьте очередь.",
                        outboxCount = result.count,
                        isSyncing = false,
                    )
                }
            }
        }
    }
}
