/*
 * Runs the outbox steps of the settings logout flow and keeps the theme in sync, writing every
 * outcome into SettingsViewModel.stateFlow. countPendingOutbox picks which logout dialog opens.
 * sendPendingOutbox and clearOutbox mark submitting and call outboxSync. They close the dialog
 * only when the result is OutboxWorkerResult; otherwise the dialog stays open with an error.
 * collectThemeMode copies each themeModeFlow value into state.
 */
package app.profile

import app.remote.NoState as CleanupResult
import app.remote.FailedState
import app.remote.Synced as OutboxWorkerResult
import app.remote.PendingCount
import app.remote.PendingResult
import kotlinx.coroutines.flow.update

internal class SettingsSyncContinuation(
    private val viewModel: SettingsViewModel,
) {
    suspend fun countPendingOutbox() {
        val result = viewModel.outboxSync.countPending()
        // This when must cover both result types to compile as an expression. For example, a
        // PendingResult opens LOGOUT_PENDING with its count, and CleanupResult opens a plain
        // LOGOUT.
        viewModel.stateFlow.update { state ->
            when (result) {
                is PendingResult -> state.copy(
                    outboxCount = result.count,
                    dialog = DialogType.LOGOUT_PENDING,
                    outboxError = result.error,
                )
                CleanupResult -> state.copy(
                    dialog = DialogType.LOGOUT,
                )
            }
        }
    }

    suspend fun sendPendingOutbox() {
        // outboxError is cleared first so only this attempt's error is shown.
        viewModel.stateFlow.update { it.copy(submitting = true, outboxError = null) }
        val result = viewModel.outboxSync.sendPending()
        viewModel.stateFlow.update { state ->
            when (result) {
                is PendingCount -> state.copy(
                    submitting = false,
                    outboxCount = result.pendingCount,
                    outboxError = "Часть записей отправить не удалось. Проверьте очередь.",
                )
                OutboxWorkerResult -> state.copy(
                    submitting = false,
                    dialog = null,
                    pendingAction = null,
                )
                is FailedState -> state.copy(
                    submitting = false,
                    outboxError = result.message,
                    outboxCount = result.pendingCount ?: state.outboxCount,
                )
            }
        }
    }

    suspend fun clearOutbox() {
        viewModel.stateFlow.update { it.copy(submitting = true, outboxError = null) }
        val result = viewModel.outboxSync.clearQueue()
        viewModel.stateFlow.update { state ->
            when (result) {
                is PendingCount -> state.copy(
                    submitting = false,
                    outboxCount = result.pendingCount,
                    outboxError = "Часть записей отправить не удалось. Проверьте очередь.",
                )
                OutboxWorkerResult -> state.copy(
                    submitting = false,
                    dialog = null,
                    pendingAction = null,
                )
                is FailedState -> state.copy(
                    submitting = false,
                    outboxError = result.message,
                )
            }
        }
    }

    suspend fun collectThemeMode() {
        // collect suspends until the flow completes or its coroutine is cancelled, so this call
        // must run in its own launched coroutine.
        viewModel.themePreferences.themeModeFlow.collect { mode ->
            viewModel.stateFlow.update { it.copy(themeMode = mode) }
        }
    }
}
