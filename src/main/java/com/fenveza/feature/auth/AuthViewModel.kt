package com.fenveza.feature.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.BookingErrorDefaults
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.NoAccessError
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AuthChallengeRepository
import app.remote.AuthRepository
import app.remote.PendingLoginApproval
import app.remote.StateHolder as PendingLoginCoordinator
import data.SessionRefresher
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val inbox: PendingLoginCoordinator,
    private val repository: AuthChallengeRepository,
    private val sessionStore: AuthRepository,
    private val sessionRefresher: SessionRefresher
) : ViewModel() {

    private val _busy = MutableStateFlow(false)

    private val _error = MutableStateFlow<ErrorInfo?>(null)

    private val pendingDecision = MutableStateFlow<DecisionIssue?>(null)

    internal val uiState: StateFlow<LoginApprovalUi?>

    init {
        // Emits the wall-clock time once a second so the countdown in the state refreshes.
        val ticker = flow {
            while (true) {
                emit(System.currentTimeMillis())
                delay(1_000)
            }
        }
        // combine waits until every source has emitted once; the ticker emits at once. The state
        // is null whenever no push is pending.
        uiState =
            combine(inbox.events(), _busy, _error, pendingDecision, ticker) { push, busy, error, decision, now ->
                push?.let { approvalUi(it, busy, error, decision, now) }
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5_000),
                initialValue = null
            )
    }

    /**
     * Approves or rejects the pending login; ignored while no request is pending or a
     * decision is already in progress.
     */
    fun submitDecision(approve: Boolean) {
        val push = inbox.events().value ?: return
        if (_busy.value) return
        viewModelScope.launch {
            _busy.value = true
            // Clears the previous failure so that only the latest attempt's error is shown.
            _error.value = null
            pendingDecision.value = null
            try {
                val outcome = checkAccess(push, approve)
                val result = outcome.result
                // A decided request leaves the inbox, and the dialog closes.
                if (result is Success) inbox.select(push.approvalId)
                if (result is Failure) showFailure(push, outcome.usedNonce, result.error)
            } finally {
                _busy.value = false
            }
        }
    }

    /**
     * A refused nonce (expired session or no access) makes the request stale. Without a nonce, an
     * expired session with no token left on this device asks for a new sign-in. Anything else is
     * shown as the error.
     */
    private fun showFailure(pending: PendingLoginApproval, usedNonce: Boolean, error: ErrorInfo) {
        if (usedNonce && (error == SessionExpiredError || error == NoAccessError)) {
            pendingDecision.value = DecisionIssue(pending.approvalId, SessionErrorCode.STALE_NONCE)
            return
        }
        if (!usedNonce && error == SessionExpiredError && sessionStore.getAccessToken().isNullOrBlank()) {
            pendingDecision.value = DecisionIssue(pending.approvalId, SessionErrorCode.MISSING_SESSION)
            return
        }
        _error.value = error
    }

    /** Closes the dialog without a decision. */
    fun dismiss() = clearPending()

    /**
     * Drops the pending approval without a decision.
     */
    fun clearPending() {
        inbox.events().value?.let { inbox.select(it.approvalId) }
        pendingDecision.value = null
        _error.value = null
    }

    /**
     * Refreshes the session when no access token is stored, then sends the decision.
     * A first decision without the nonce is repeated with it when it fails with one of
     * [allowedKinds]; the outcome tells whether the nonce was used.
     */
    suspend fun checkAccess(
        pending: PendingLoginApproval,
        approve: Boolean
    ): DecisionOutcome {
        val nonce = pending.nonce
        if (sessionStore.getAccessToken().isNullOrBlank()) {
            // If the refresh fails, the refresh failure is returned when there is no nonce.
            // Otherwise the decision is sent once, with the nonce, and its result is returned.
            when (val refreshed = sessionRefresher.refresh()) {
                is Success -> Unit
                is Failure -> {
                    if (nonce == null) return DecisionOutcome(refreshed, false)
                    val result = if (approve) {
                        repository.approveLogin(pending.approvalId, nonce)
                    } else {
                        repository.denyLogin(pending.approvalId, REASON, nonce)
                    }
                    return DecisionOutcome(result, true)
                }
            }
        }
        var result = if (approve) {
            repository.approveLogin(pending.approvalId, null)
        } else {
            repository.denyLogin(pending.approvalId, REASON, null)
        }
        // Retries at most once, and only after a failure whose error is in allowedKinds and when a
        // nonce exists. The outcome flag is true exactly when the nonce was sent.
        val retry = result is Failure && nonce != null && result.error in allowedKinds
        if (retry) {
            val retryNonce = requireNotNull(nonce)
            result = if (approve) {
                repository.approveLogin(pending.approvalId, retryNonce)
            } else {
                repository.denyLogin(pending.approvalId, REASON, retryNonce)
            }
        }
        return DecisionOutcome(result, retry)
    }

    companion object {
        private const val REASON = "Отклонено владельцем"

        /**
         * Membership is tested with equals against these three errors.
         */
        val allowedKinds: Set<ErrorInfo> =
            setOf(SessionExpiredError, NoAccessError, BookingErrorDefaults)
    }
}
