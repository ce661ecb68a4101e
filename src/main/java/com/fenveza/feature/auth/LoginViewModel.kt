package com.fenveza.feature.auth

import app.remote.AuthChallengeRepository
import account.ChallengeRequired
import account.PushInbox
import app.remote.SavedRecovery
import app.remote.SignedIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.LoginChallenge
import com.fenveza.core.model.LoginChallengeState
import com.fenveza.core.model.RecoveryTicket
import common.AppError
import app.britera.state.Result
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.normalizePhone

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val authRepository: AuthChallengeRepository,
    private val push: PushInbox
) : ViewModel() {

    private val _uiState = MutableStateFlow(LoginUiState())
    val uiState: StateFlow<LoginUiState> = _uiState.asStateFlow()

    private val ioDispatcher = Dispatchers.IO

    private var activeChallenge: LoginChallenge? = null
    private var pendingChallenge: LoginChallenge? = null
    private var loadedRecoveryTicket: RecoveryTicket? = null
    private var challengeJob: Job? = null
    private var countdownJob: Job? = null
    private var recoveryStatusJob: Job? = null

    /**
     * On start, a stored, unexpired recovery ticket takes priority: the screen switches to its
     * status and checks it at once.
     */
    init {
        viewModelScope.launch {
            val saved = loadRecoveryTicket() ?: return@launch
            enterRecoveryStatus(saved.ticket)
            submitRecoveryTicket()
        }
    }

    // Falls back to the recovery form when the stored recovery request can no longer be used.
    private fun handleRecoveryStatusError(error: AppError) {
        // Only an unknown challenge, a required action or a conflict with a reset reason drops the
        // ticket. Any other error keeps it, so the status check can be retried.
        if (error != AppError.LoginChallengeUnknown && error != AppError.ActionRequired &&
            (error as? AppError.Conflict)?.reason !in RECOVERY_RESET_REASONS
        ) {
            return
        }
        loadedRecoveryTicket = null
        // Deleting the stored ticket runs in its own coroutine. The form resets without waiting
        // for it.
        viewModelScope.launch { withContext(ioDispatcher) { authRepository.clearRecoveryTicket() } }
        _uiState.update {
            it.copy(
                mode = LoginMode.RECOVERY,
                recoveryOption = 0,
                recoveryReason = "",
                recoveryRequest = null
            )
        }
    }

    /**
     * Returns Retry only for offline, no-network, unavailable or rate-limit failures, and then
     * leaves the push-side pending challenge in place. Other failures clear it, show the error and
     * return Done.
     */
    private suspend fun confirmRegistration(challenge: LoginChallenge, phone: String): SubmitOutcome {
        _uiState.update { it.copy(submitting = true, error = null, info = null) }
        when (val result = withContext(ioDispatcher) { authRepository.register(challenge, phone) }) {
            is Result.Success -> {
                when (val auth = result.value) {
                    is SignedIn -> {
                        clearChallenge()
                        return SubmitOutcome.Done
                    }
                    is ChallengeRequired -> {
                        val next = auth.challenge
                        // Cleared whether or not the server sent a follow-up challenge.
                        pendingChallenge = null
                        if (next != null) {
                            activeChallenge = next
                            _uiState.update {
                                it.copy(
                                    mode = LoginMode.CHALLENGE,
                                    submitting = false,
                                    info = "Телефон уже зарегистрирован. Подтвердите вход.",
                                    challengeState = LoginChallengeState.PENDING,
                                    challengeTtlSeconds = 600
                                )
                            }
                            watchChallenge()
                            return SubmitOutcome.Done
                        }
                        // With no challenge to confirm, the user goes back to phone entry.
                        _uiState.update {
                            it.copy(
                                mode = LoginMode.PHONE,
                                submitting = false,
                                info = "Телефон уже зарегистрирован. Войдите или восстановите доступ."
                            )
                        }
                    }
                }
            }
            is Result.Failure -> {
                val error = result.error
                val staysOnScreen = error is AppError.Offline || error is AppError.NoNetwork || error is AppError.ServiceUnavailable || error is AppError.RateLimit
                if (!staysOnScreen) {
                    push.clearPendingChallenge()
                }
                _uiState.update { it.copy(submitting = false, error = error) }
                if (staysOnScreen) return SubmitOutcome.Retry(error)
            }
        }
        return SubmitOutcome.Done
    }

    /**
     * Used as the predicate of first(). True means a terminal state and stops collection. False
     * (PENDING) keeps waiting. EXPIRED and CONSUMED both report challenge_expired.
     */
    private suspend fun handleLoginChallengeState(state: LoginChallengeState): Boolean {
        when (state) {
            LoginChallengeState.APPROVED -> {
                handleChallengeApproved()
            }
            LoginChallengeState.DENIED -> {
                _uiState.update {
                    it.copy(
                        submitting = false,
                        error = AppError.Conflict("login_denied"),
                        challengeState = state
                    )
                }
            }
            LoginChallengeState.EXPIRED, LoginChallengeState.CONSUMED -> {
                _uiState.update {
                    it.copy(
                        submitting = false,
                        error = AppError.Conflict("challenge_expired"),
                        challengeState = state
                    )
                }
            }
            LoginChallengeState.PENDING -> {
                _uiState.update { it.copy(submitting = false, challengeState = state) }
                return false
            }
        }
        return true
    }

    // A phone with an open recovery request switches to that request instead of showing the error.
    private suspend fun handleRegistrationError(error: AppError, phone: String) {
        // Redirects only when the saved ticket's normalized phone equals the phone passed in.
        // Otherwise the error is shown.
        if ((error as? AppError.Conflict)?.reason == "recovery_exists") {
            val saved = loadRecoveryTicket()
            if (saved != null && normalizePhone(saved.phone) == phone) {
                enterRecoveryStatus(saved.ticket)
                submitRecoveryTicket()
                return
            }
        }
        _uiState.update { it.copy(submitting = false, error = error) }
    }

    override fun onCleared() {
        cancelChallengeJob()
        cancelCountdownJob()
    }

    fun startRegistration(challenge: LoginChallenge) {
        // Cancels any earlier challenge job so only one registration or watch runs at a time.
        cancelChallengeJob()
        _uiState.update {
            it.copy(
                mode = LoginMode.REGISTER_WAIT,
                code = "",
                submitting = false,
                codeError = null,
                error = null,
                info = null,
                challengeState = LoginChallengeState.PENDING,
                challengeTtlSeconds = 600
            )
        }
        challengeJob = viewModelScope.launch {
            // The phone is read when the coroutine starts, not when the challenge was created.
            val phone = _uiState.value.phone
            val outcome = confirmRegistration(challenge, phone)
            if (outcome is SubmitOutcome.Retry) {
                handleRegistrationError(outcome.error, phone)
            }
        }
    }

    private suspend fun handleChallengeApproved() {
        val challenge = activeChallenge ?: return
        when (val result = withContext(ioDispatcher) { authRepository.loginComplete(challenge) }) {
            is Result.Success -> clearChallenge()
            is Result.Failure -> {
                _uiState.update { it.copy(submitting = false, error = result.error) }
            }
        }
    }

    /**
     * Needs exactly 6 characters. On failure it also sets codeError; it never clears it.
     */
    fun isCodeComplete(): Boolean {
        if (_uiState.value.code.length == 6) {
            return true
        }
        _uiState.update { it.copy(codeError = "Введите 6-значный код") }
        return false
    }

    private suspend fun loadRecoveryTicket(): SavedRecovery? {
        val saved = withContext(ioDispatcher) { authRepository.loadRecoveryTicket() }
        // An expired ticket counts as absent, but its stored copy is not deleted here.
        if (saved == null || saved.ticket.isExpired()) {
            return null
        }
        return saved
    }

    /**
     * CONSUMED with a TTL of 0 marks the challenge as finished. Both challenge fields and the push
     * inbox are reset, so no later state event acts on it.
     */
    fun clearChallenge() {
        cancelChallengeJob()
        cancelCountdownJob()
        push.clearPendingChallenge()
        activeChallenge = null
        pendingChallenge = null
        _uiState.update {
            it.copy(
                submitting = false,
                error = null,
                info = null,
                challengeState = LoginChallengeState.CONSUMED,
                challengeTtlSeconds = 0,
                pendingChallenge = null,
                resendSecondsLeft = 0,
                resending = false
            )
        }
    }

    fun submitRecoveryTicket() {
        // Ignores calls while a request is in flight, and when no ticket has been loaded.
        if (_uiState.value.submitting) return
        val ticket = loadedRecoveryTicket ?: return
        _uiState.update { it.copy(submitting = true, error = null) }
        viewModelScope.launch {
            when (val result = withContext(ioDispatcher) { authRepository.recoveryStatus(ticket) }) {
                is Result.Success -> _uiState.update { it.copy(submitting = false) }
                is Result.Failure -> {
                    _uiState.update { it.copy(submitting = false) }
                    handleRecoveryStatusError(result.error)
                }
            }
        }
    }

    private fun enterRecoveryStatus(ticket: RecoveryTicket) {
        // Must be set before submitRecoveryTicket, which reads this field.
        loadedRecoveryTicket = ticket
        _uiState.update {
            it.copy(
                mode = LoginMode.RECOVERY_STATUS,
                submitting = false,
                error = null,
                info = "У вас уже есть заявка на восстановление. Проверьте её статус.",
                recoveryRequest = ticket.toDto()
            )
        }
    }

    private fun watchChallenge() {
        cancelChallengeJob()
        challengeJob = viewModelScope.launch {
            val challenge = activeChallenge ?: return@launch
            // The resend countdown starts before listening for challenge states.
            startCountdown(true)
            push.challengeStates(challenge).first { state -> handleLoginChallengeState(state) }
        }
    }

    private fun startCountdown(reset: Boolean) {
        // Cancelling first keeps two loops from decrementing twice per second.
        countdownJob?.cancel()
        // A running countdown keeps its remaining seconds. Only an expired one restarts at 60.
        if (reset && _uiState.value.resendSecondsLeft <= 0) {
            _uiState.update { it.copy(resendSecondsLeft = 60) }
        }
        countdownJob = viewModelScope.launch {
            // Ticks once a second until zero, so 60 reaches 0 after about 60 seconds.
            while (_uiState.value.resendSecondsLeft > 0) {
                delay(1_000)
                _uiState.update { it.copy(resendSecondsLeft = it.resendSecondsLeft - 1) }
            }
        }
    }

    private fun cancelChallengeJob() {
        challengeJob?.cancel()
        challengeJob = null
    }

    private fun cancelCountdownJob() {
        countdownJob?.cancel()
        countdownJob = null
        // Also stops the recovery status job and clears a stale resending flag.
        recoveryStatusJob?.cancel()
        recoveryStatusJob = null
        if (_uiState.value.resending) {
            _uiState.update { it.copy(resending = false) }
        }
    }

    private companion object {
        private val EMAIL_REGEX = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
