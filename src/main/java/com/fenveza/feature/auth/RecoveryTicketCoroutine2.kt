/*
 * Saves a recovery ticket for an approval id on the view model's IO dispatcher and applies the
 * result to the view model's state. The recovery contact from the form is trimmed and sent as null
 * when blank. On success it stores the ticket and opens the recovery status screen. On failure it
 * hands the error and approval id to restoreRecovery.
 */
package com.fenveza.feature.auth

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.britera.state.Result
import util.normalizePhone

internal class RecoveryTicketCoroutine2(
    private val viewModel: LoginViewModel,
    private val approvalId: String,
    private val ticketCode: String,
    private val input: AuthUiState,
) {
    suspend fun submit() {
        when (val result = withContext(viewModel.ioDispatcher) {
            viewModel.repository.saveRecoveryTicket(
                approvalId,
                ticketCode,
                input.recoveryContact.trim().ifEmpty { null },
            )
        }) {
            is Result.Success -> {
                viewModel.recoveryTicket = result.value
                viewModel.mutableState.update { state ->
                    state.copy(
                        screen = AuthMode.RECOVERY_STATUS,
                        phone = normalizePhone(approvalId),
                        submitting = false,
                        recoveryRequest = RecoveryTicketUtils.toRequest(result.value),
                    )
                }
            }
            is Result.Failure -> viewModel.restoreRecovery(result.error, approvalId)
        }
    }
}
