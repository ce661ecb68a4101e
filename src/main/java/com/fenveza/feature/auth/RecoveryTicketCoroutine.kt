/*
 * Three LoginViewModel extensions move a recovery ticket through the repository: polling its
 * status, sending the recovery SMS and claiming the session. Each returns at once when
 * recoveryTicket is null, otherwise runs the repository call on ioDispatcher inside privateScope
 * and folds the result into the recovery part of mutableState. Failures go to onRecoveryResult and
 * are also shown through errorBox. Claiming sets recoveryTicket to null, so any of the three
 * functions called after that returns without doing anything.
 */
package com.fenveza.feature.auth

import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.RecoveryTicketState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.britera.state.Failure
import app.britera.state.Success

fun LoginViewModel.refreshRecoveryStatus() {
    // Reading the ticket before launching means the coroutine keeps working with this value even
    // if recoveryTicket changes later.
    val ticket = recoveryTicket ?: return
    privateScope.launch {
        when (val result = withContext(ioDispatcher) { repository.recoveryStatus(ticket) }) {
            is Success -> {
                // A rejected or expired ticket can no longer be used
                if (result.value.status == RecoveryTicketState.REJECTED || result.value.status == RecoveryTicketState.EXPIRED) {
                    // resetRecovery runs in its own coroutine on viewModelScope, so the state
                    // update below goes ahead without waiting for it.
                    viewModelScope.launch { resetRecovery() }
                }
                // smsEvidenceReady is true only when phoneEvidence is present and its smsSentAt is
                // non-null. A null recovery stays null.
                mutableState.update { current ->
                    current.copy(recovery = current.recovery?.copy(status = result.value.status, smsEvidenceReady = result.value.phoneEvidence?.smsSentAt != null))
                }
            }
            is Failure -> {
                onRecoveryResult(result.error)
                mutableState.update { it.copy(errorBox = result.error) }
            }
        }
    }
}

fun LoginViewModel.sendRecoverySmsIntent() {
    val ticket = recoveryTicket ?: return
    privateScope.launch {
        // On success smsEvidenceReady is set to true without checking the response, while status
        // is taken from the result.
        when (val result = withContext(ioDispatcher) { repository.sendRecoverySms(ticket) }) {
            is Success -> mutableState.update { current ->
                current.copy(recovery = current.recovery?.copy(status = result.value.status, smsEvidenceReady = true))
            }
            is Failure -> {
                onRecoveryResult(result.error)
                mutableState.update { it.copy(errorBox = result.error) }
            }
        }
    }
}

fun LoginViewModel.claimRecoverySession() {
    val ticket = recoveryTicket ?: return
    privateScope.launch {
        when (val result = withContext(ioDispatcher) { repository.completeRecoverySession(ticket) }) {
            is Success -> {
                // Clearing the ticket makes all three functions return early from now on.
                recoveryTicket = null
                mutableState.update { current -> current.copy(recovery = current.recovery?.copy(status = RecoveryTicketState.CLAIMED)) }
            }
            is Failure -> {
                onRecoveryResult(result.error)
                mutableState.update { it.copy(errorBox = result.error) }
            }
        }
    }
}
