/*
 * Runs sign-in, registration and account recovery as one state machine over LoginUiState. Each
 * action reads the current state, changes it through _uiState.update, and does repository work on
 * the IO dispatcher inside viewModelScope. The screen field picks the step. activeChallenge,
 * pendingChallenge and loadedRecoveryTicket hold the server objects that login, registration and
 * recovery act on. Login goes phone → challenge (watched through CountdownPoller and resolved by
 * handleLoginChallengeState) → optional e-mail code. Registration goes form → optional e-mail code
 * → push nonce → confirmRegistration, and recovery saves a ticket that is then refreshed,
 * confirmed by SMS and claimed. The submitting flag blocks most actions while a request is
 * running.
 */
package com.fenveza.feature.auth

import app.remote.AuthChallengeRepository
import app.remote.ChallengeRequired
import app.remote.StateHolder as PushInbox
import app.remote.SavedRecovery
import app.remote.SignedIn
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.LoginChallenge
import com.fenveza.core.model.LoginChallengeState
import com.fenveza.core.model.RecoveryTicket
import com.fenveza.core.model.RecoveryTicketState
import app.britera.state.Conflict
import app.britera.state.ErrorInfo as AppError
import app.britera.state.Failure
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.NotFoundError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.ServiceUnavailableError
import app.britera.state.Success
import app.britera.state.Validation
import com.fenveza.feature.auth.AuthStep as LoginMode
import com.fenveza.feature.auth.AuthUiState as LoginUiState
import com.fenveza.feature.auth.RecoveryTicketUtils.expiredStateCodes as RECOVERY_RESET_REASONS
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.phone.normalizePhone

/**
 * Hilt supplies the repository that does every network and storage call here, and PushInbox, whose
 * current() gives the registration nonce or null and whose close() is called wherever a left-over
 * nonce must not be used.
 */
@HiltViewModel
class LoginViewModel @Inject constructor(
    internal val authRepository: AuthChallengeRepository,
    private val push: PushInbox
) : ViewModel() {

    /**
     * Every change in this class goes through update, so coroutines that finish at the same time
     * do not overwrite each other's fields.
     */
    internal val _uiState = MutableStateFlow(LoginUiState())
    val state: StateFlow<LoginUiState> = _uiState.asStateFlow()

    /**
     * Every repository call here is wrapped in withContext on this dispatcher, so the main thread
     * does not wait on it.
     */
    internal val ioDispatcher = Dispatchers.IO

    /**
     * Login challenge that the check, e-mail code and approval actions work on; when it is null,
     * those actions return at once.
     */
    internal var activeChallenge: LoginChallenge? = null
    /**
     * Registration challenge shared by the register code, skip and push steps; confirmRegistration
     * sets it to null once the server answers with ChallengeRequired.
     */
    internal var pendingChallenge: LoginChallenge? = null
    /**
     * Ticket used by the status, SMS and claim calls; set at start-up or by submitRecovery, and
     * dropped when the server rejects it or the flow is reset.
     */
    private var loadedRecoveryTicket: RecoveryTicket? = null
    /**
     * Only one challenge or registration job runs at a time, because each starter cancels this one
     * before assigning a new one.
     */
    private var challengeJob: Job? = null
    private var countdownJob: Job? = null
    private var recoveryStatusJob: Job? = null

    /**
     * At start-up, a stored ticket that has not expired reopens the recovery status screen and its
     * status is fetched at once; with no such ticket the default state stays.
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
        // Only NotFoundError, NoAccessError or a Conflict whose reason is in
        // RECOVERY_RESET_REASONS reset the form; other errors, such as OfflineError, return here
        // and keep the ticket and screen.
        if (error != NotFoundError && error != NoAccessError &&
            (error as? Conflict)?.reason !in RECOVERY_RESET_REASONS
        ) {
            return
        }
        loadedRecoveryTicket = null
        // The stored ticket is deleted in its own coroutine, so the screen switches without
        // waiting for storage.
        viewModelScope.launch { withContext(ioDispatcher) { authRepository.clearRecoveryTicket() } }
        // The reason index and contact are cleared too, so a new request starts from an empty
        // form.
        _uiState.update {
            it.copy(
                screen = LoginMode.RECOVERY,
                recoveryReasonIndex = 0,
                recoveryContact = "",
                recovery = null
            )
        }
    }

    /**
     * Trades the registration challenge and the push nonce for a session. Returns Retry only for
     * errors that may clear by themselves (offline, no network, service unavailable, rate limit),
     * so the caller can keep the screen; every other outcome has already been shown and returns
     * Done.
     */
    private suspend fun confirmRegistration(challenge: LoginChallenge, nonce: String): AuthState {
        _uiState.update { it.copy(submitting = true, error = null, notice = null) }
        when (val result = withContext(ioDispatcher) { authRepository.confirmRegistration(challenge, nonce) }) {
            is Success -> {
                when (val auth = result.value) {
                    is SignedIn -> {
                        clearChallenge()
                        _uiState.update { it.copy(authenticated = true) }
                        return Done
                    }
                    is ChallengeRequired -> {
                        val next = auth.challenge
                        // The registration challenge is used up either way; any follow-up login
                        // works through activeChallenge.
                        pendingChallenge = null
                        // The phone is already registered. If the server sent a login challenge,
                        // the user approves it with the same 600-second window that
                        // startRegistration shows; otherwise they go back to the phone step.
                        if (next != null) {
                            activeChallenge = next
                            _uiState.update {
                                it.copy(
                                    screen = LoginMode.CHALLENGE,
                                    submitting = false,
                                    notice = "Телефон уже зарегистрирован. Подтвердите вход.",
                                    challengeStatus = LoginChallengeState.PENDING,
                                    challengeSecondsLeft = 600
                                )
                            }
                            watchChallenge()
                            return Done
                        }
                        _uiState.update {
                            it.copy(
                                screen = LoginMode.PHONE,
                                submitting = false,
                                notice = "Телефон уже зарегистрирован. Войдите или восстановите доступ."
                            )
                        }
                    }
                }
            }
            is Failure -> {
                val error = result.error
                // For example, RateLimitError keeps both the nonce and the screen, while a
                // Validation error closes push before the error is shown.
                val staysOnScreen = error == OfflineError || error == NoNetworkError || error is ServiceUnavailableError || error is RateLimitError
                if (!staysOnScreen) {
                    push.close()
                }
                _uiState.update { it.copy(submitting = false, error = error) }
                if (staysOnScreen) return Retry(error)
            }
        }
        return Done
    }

    /**
     * Maps a challenge state to the UI and returns whether it is final. PENDING returns false so
     * the caller keeps asking. APPROVED finalizes the login. DENIED, EXPIRED and CONSUMED show a
     * Conflict with a fixed reason and return true.
     */
    internal suspend fun handleLoginChallengeState(state: LoginChallengeState): Boolean {
        when (state) {
            LoginChallengeState.APPROVED -> {
                handleChallengeApproved()
            }
            LoginChallengeState.DENIED -> {
                _uiState.update {
                    it.copy(
                        submitting = false,
                        error = Conflict("login_denied"),
                        challengeStatus = state
                    )
                }
            }
            LoginChallengeState.EXPIRED, LoginChallengeState.CONSUMED -> {
                _uiState.update {
                    it.copy(
                        submitting = false,
                        error = Conflict("challenge_expired"),
                        challengeStatus = state
                    )
                }
            }
            LoginChallengeState.PENDING -> {
                _uiState.update { it.copy(submitting = false, challengeStatus = state) }
                return false
            }
        }
        return true
    }

    // A phone with an open recovery request switches to that request instead of showing the error.
    private suspend fun handleRegistrationError(error: AppError, phone: String) {
        // The stored ticket takes over only if its phone normalizes to the same number as the one
        // given; any other conflict or error is shown in the banner.
        if ((error as? Conflict)?.reason == "recovery_exists") {
            val saved = loadRecoveryTicket()
            if (saved != null && normalizePhone(saved.phone) == phone) {
                enterRecoveryStatus(saved.ticket)
                submitRecoveryTicket()
                return
            }
        }
        _uiState.update { it.copy(submitting = false, error = error) }
    }

    /**
     * Stops the challenge and countdown jobs when the view model goes away; viewModelScope then
     * cancels its other coroutines.
     */
    override fun onCleared() {
        cancelChallengeJob()
        cancelCountdownJob()
    }

    /**
     * Moves to the registration push step with a 600-second window and clears any code and errors.
     * Once a nonce is available, it confirms the registration with it.
     */
    fun startRegistration(challenge: LoginChallenge) {
        cancelChallengeJob()
        _uiState.update {
            it.copy(
                screen = LoginMode.REGISTER_PUSH,
                code = "",
                submitting = false,
                codeError = null,
                error = null,
                notice = null,
                challengeStatus = LoginChallengeState.PENDING,
                challengeSecondsLeft = 600
            )
        }
        challengeJob = viewModelScope.launch {
            // The phone is read before any suspending call, so a later error is matched against
            // the number as it was when confirming began.
            val phone = _uiState.value.phone
            // The registration push carries the nonce; until it has come, "Проверить снова" asks
            // again (checkRegisterPush).
            val nonce = push.current() ?: return@launch
            val outcome = confirmRegistration(challenge, nonce)
            // Only retryable errors reach this branch; all Done outcomes were already shown inside
            // confirmRegistration.
            if (outcome is Retry) {
                handleRegistrationError(outcome.error, phone)
            }
        }
    }

    /**
     * Finalizes an approved challenge. On success, clearChallenge stops jobs and push before
     * authenticated is set. On failure, activeChallenge is kept so the user can check or enter a
     * code again.
     */
    private suspend fun handleChallengeApproved() {
        val challenge = activeChallenge ?: return
        when (val result = withContext(ioDispatcher) { authRepository.finalizeLogin(challenge) }) {
            is Success -> {
                clearChallenge()
                _uiState.update { it.copy(authenticated = true) }
            }
            is Failure -> {
                _uiState.update { it.copy(submitting = false, error = result.error) }
            }
        }
    }

    /**
     * Checks length only: "12345" fails and writes codeError, "123456" passes. The characters
     * themselves are not checked here.
     */
    fun isCodeComplete(): Boolean {
        if (_uiState.value.code.length == 6) {
            return true
        }
        _uiState.update { it.copy(codeError = "Введите 6-значный код") }
        return false
    }

    /**
     * Returns null when nothing is stored or RecoveryTicketUtils.isExpired says the ticket has
     * lapsed; an expired ticket is not deleted here.
     */
    private suspend fun loadRecoveryTicket(): SavedRecovery? {
        val saved = withContext(ioDispatcher) { authRepository.loadRecoveryTicket() }
        if (saved == null || RecoveryTicketUtils.isExpired(saved.ticket)) {
            return null
        }
        return saved
    }

    /**
     * Ends login and registration work: jobs stop, push closes and both challenges become null.
     * challengeStatus becomes CONSUMED and all timers read zero, while screen and authenticated
     * are left for the caller to set.
     */
    fun clearChallenge() {
        cancelChallengeJob()
        cancelCountdownJob()
        push.close()
        activeChallenge = null
        pendingChallenge = null
        _uiState.update {
            it.copy(
                submitting = false,
                error = null,
                notice = null,
                challengeStatus = LoginChallengeState.CONSUMED,
                challengeSecondsLeft = 0,
                resendSecondsLeft = 0,
                resending = false
            )
        }
    }

    /**
     * Fetches the ticket's current status and copies it into the shown request; if recovery is
     * null the copy stays null. A failure is shown, then may reset to the recovery form.
     */
    fun submitRecoveryTicket() {
        if (_uiState.value.submitting) return
        val ticket = loadedRecoveryTicket ?: return
        _uiState.update { it.copy(submitting = true, error = null) }
        viewModelScope.launch {
            when (val result = withContext(ioDispatcher) { authRepository.recoveryStatus(ticket) }) {
                is Success -> _uiState.update { it.copy(submitting = false, recovery = it.recovery?.copy(status = result.value.status)) }
                is Failure -> {
                    _uiState.update { it.copy(submitting = false, error = result.error) }
                    handleRecoveryStatusError(result.error)
                }
            }
        }
    }

    /**
     * Only stores the ticket and shows its request; callers fetch a fresh status with
     * submitRecoveryTicket afterwards.
     */
    private fun enterRecoveryStatus(ticket: RecoveryTicket) {
        loadedRecoveryTicket = ticket
        _uiState.update {
            it.copy(
                screen = LoginMode.RECOVERY_STATUS,
                submitting = false,
                error = null,
                notice = "У вас уже есть заявка на восстановление. Проверьте её статус.",
                recovery = RecoveryTicketUtils.toRequest(ticket)
            )
        }
    }

    /**
     * With no active challenge this only stops the previous job.
     */
    internal fun watchChallenge() {
        cancelChallengeJob()
        if (activeChallenge == null) return
        // The resend countdown starts before the challenge states are polled.
        startCountdown(true)
        challengeJob = CountdownPoller(this).startCountdown()
    }

    /**
     * With reset, a finished countdown restarts at 60 and a running one keeps its value; without
     * reset it just resumes. The old job is cancelled first so that only one loop ticks, and 60
     * then reaches 0 after about 60 seconds.
     */
    internal fun startCountdown(reset: Boolean) {
        countdownJob?.cancel()
        if (reset && _uiState.value.resendSecondsLeft <= 0) {
            _uiState.update { it.copy(resendSecondsLeft = 60) }
        }
        countdownJob = viewModelScope.launch {
            // The loop reads the live value, so setting resendSecondsLeft to 0 elsewhere ends it
            // after the current delay.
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

    /**
     * Also stops recoveryStatusJob and clears resending, so resendEmailCode is not blocked by a
     * flag from dropped work.
     */
    private fun cancelCountdownJob() {
        countdownJob?.cancel()
        countdownJob = null
        recoveryStatusJob?.cancel()
        recoveryStatusJob = null
        if (_uiState.value.resending) {
            _uiState.update { it.copy(resending = false) }
        }
    }

    /**
     * The input handlers store the raw value; most of them also clear that field's error, so its
     * message goes away as soon as the field is edited.
     */
    fun onPhoneChange(value: String) {
        _uiState.update { it.copy(phone = value, phoneError = null) }
    }

    fun onEmailChange(value: String) {
        _uiState.update { it.copy(email = value, emailError = null) }
    }

    fun onCodeChange(value: String) {
        _uiState.update { it.copy(code = value, codeError = null) }
    }

    fun onConsentChange(accepted: Boolean) {
        _uiState.update { it.copy(consentAccepted = accepted, consentError = null) }
    }

    fun onRecoveryReasonChange(index: Int) {
        _uiState.update { it.copy(recoveryReasonIndex = index) }
    }

    fun onRecoveryContactChange(value: String) {
        _uiState.update { it.copy(recoveryContact = value) }
    }

    /** Asks for a login challenge for the typed phone; an incomplete number is refused here. */
    fun submitPhone() {
        if (_uiState.value.submitting) return
        // normalizePhone gives null for an incomplete number; the normalized form, not the typed
        // text, is what gets sent.
        val phone = normalizePhone(_uiState.value.phone)
        if (phone == null) {
            _uiState.update { it.copy(phoneError = "Введите номер телефона полностью") }
            return
        }
        // A new login request replaces any running challenge and its timers.
        cancelChallengeJob()
        cancelCountdownJob()
        activeChallenge = null
        _uiState.update {
            it.copy(
                code = "",
                submitting = true,
                phoneError = null,
                codeError = null,
                error = null,
                notice = null,
                challengeStatus = LoginChallengeState.PENDING,
                emailHint = null,
                resendSecondsLeft = 0
            )
        }
        // ChallengeLoadCoroutine gets the normalized phone and this view model, and runs the
        // request from there.
        viewModelScope.launch { ChallengeLoadCoroutine(this@LoginViewModel, phone).submit() }
    }

    /** Asks once for the state of the challenge ("Проверить статус"). */
    fun checkChallenge() {
        val challenge = activeChallenge ?: return
        if (_uiState.value.submitting) return
        _uiState.update { it.copy(submitting = true, error = null) }
        viewModelScope.launch {
            // Every answered state goes through handleLoginChallengeState, the same path the
            // watched challenge uses.
            when (val result = withContext(ioDispatcher) { authRepository.checkChallenge(challenge) }) {
                is Success -> handleLoginChallengeState(result.value.status)
                is Failure -> _uiState.update { it.copy(submitting = false, error = result.error) }
            }
        }
    }

    /** Falls back to a code sent to the account's confirmed e-mail. */
    fun useEmailCode() {
        val challenge = activeChallenge ?: return
        if (_uiState.value.submitting) return
        _uiState.update { it.copy(submitting = true, error = null, notice = null) }
        viewModelScope.launch {
            // resendChallengeCode also sends the first e-mail code. On success the code field is
            // emptied and the 60-second resend countdown starts.
            when (val result = withContext(ioDispatcher) { authRepository.resendChallengeCode(challenge) }) {
                is Success -> {
                    _uiState.update { it.copy(screen = LoginMode.EMAIL_CODE, submitting = false, code = "", codeError = null) }
                    startCountdown(true)
                }
                is Failure -> _uiState.update { it.copy(submitting = false, error = result.error) }
            }
        }
    }

    fun resendEmailCode() {
        val challenge = activeChallenge ?: return
        val current = _uiState.value
        // For example, at resendSecondsLeft 12 a tap does nothing; it works again only when the
        // countdown reaches 0.
        if (current.resending || current.submitting || current.resendSecondsLeft > 0) return
        _uiState.update { it.copy(resending = true, error = null) }
        viewModelScope.launch {
            val result = withContext(ioDispatcher) { authRepository.resendChallengeCode(challenge) }
            // On success the error becomes null, which also clears any earlier banner.
            _uiState.update { it.copy(resending = false, error = (result as? Failure)?.error) }
            if (result is Success) startCountdown(true)
        }
    }

    /**
     * Leaves the e-mail step without touching the challenge or timers, so the running watch and
     * countdown continue.
     */
    fun backToChallenge() {
        _uiState.update { it.copy(screen = LoginMode.CHALLENGE, code = "", codeError = null, error = null, notice = null) }
    }

    /** Drops the running challenge and returns to the phone step, keeping the phone. */
    fun cancelChallenge() {
        // Unlike clearChallenge, this keeps push and pendingChallenge and puts the status back to
        // PENDING.
        cancelChallengeJob()
        cancelCountdownJob()
        activeChallenge = null
        _uiState.update {
            it.copy(
                screen = LoginMode.PHONE,
                submitting = false,
                code = "",
                error = null,
                notice = null,
                challengeStatus = LoginChallengeState.PENDING,
                challengeSecondsLeft = 0,
                resendSecondsLeft = 0
            )
        }
    }

    /** Signs in with the e-mail code of the active challenge. */
    fun submitEmailCode() {
        val challenge = activeChallenge ?: return
        // isCodeComplete runs second because it writes codeError; a busy screen returns without
        // marking the field.
        if (_uiState.value.submitting || !isCodeComplete()) return
        // The code is read before the update, so the submitted value is the one that passed.
        val code = _uiState.value.code
        _uiState.update { it.copy(submitting = true, codeError = null, error = null) }
        viewModelScope.launch {
            when (val result = withContext(ioDispatcher) { authRepository.verifyChallenge(challenge, code) }) {
                is Success -> handleChallengeApproved()
                is Failure -> showCodeError(result.error)
            }
        }
    }

    fun openRegister() {
        // Nothing from the earlier attempt is shown on the register screen.
        cancelChallengeJob()
        // The countdown job and pendingChallenge are kept here, and consent is reset so it must be
        // given again for each attempt.
        activeChallenge = null
        _uiState.update {
            it.copy(
                screen = LoginMode.REGISTER,
                code = "",
                consentAccepted = false,
                submitting = false,
                codeError = null,
                consentError = null,
                error = null,
                notice = null,
                challengeStatus = LoginChallengeState.PENDING
            )
        }
    }

    fun submitRegister() {
        val value = _uiState.value
        if (value.submitting) return
        val phone = normalizePhone(value.phone)
        val email = value.email.trim()
        // Email is optional: only non-empty input is checked. All three checks run, so the form
        // shows every error at once.
        val emailError = if (email.isNotEmpty() && !EMAIL_REGEX.matches(email)) "Проверьте адрес почты" else null
        val consentError = if (!value.consentAccepted) "Без согласия регистрация недоступна" else null
        // InvalidForm holds null for each field that passed, so fields already fixed lose their
        // old error.
        val form = if (phone == null || emailError != null || consentError != null) {
            InvalidForm(if (phone == null) "Введите номер телефона полностью" else null, emailError, consentError)
        } else {
            ValidForm(phone, email)
        }
        when (form) {
            is InvalidForm -> _uiState.update {
                it.copy(phoneError = form.phoneError, emailError = form.emailError, consentError = form.consentError)
            }
            is ValidForm -> {
                // A nonce left from an earlier attempt must not confirm this registration.
                push.close()
                _uiState.update {
                    it.copy(submitting = true, phoneError = null, emailError = null, consentError = null, error = null, notice = null)
                }
                // SubmitCodeCoroutine receives the checked form, with the normalized phone and
                // trimmed e-mail.
                viewModelScope.launch { SubmitCodeCoroutine(this@LoginViewModel, form).submit() }
            }
        }
    }

    /** Confirms the e-mail of the registration with its code, then waits for the push. */
    fun submitRegisterCode() {
        // After the code is verified, this goes straight into startRegistration, which waits for
        // the push nonce.
        val challenge = pendingChallenge ?: return
        if (_uiState.value.submitting || !isCodeComplete()) return
        val code = _uiState.value.code
        _uiState.update { it.copy(submitting = true, codeError = null, error = null) }
        viewModelScope.launch {
            when (val result = withContext(ioDispatcher) { authRepository.verifyRegistrationCode(challenge, code) }) {
                is Success -> startRegistration(challenge)
                is Failure -> showCodeError(result.error)
            }
        }
    }

    fun skipRegisterCode() {
        val challenge = pendingChallenge
        // Without a pending challenge there is nothing to resume.
        if (challenge == null) {
            _uiState.update { it.copy(screen = LoginMode.PHONE, submitting = false) }
        } else {
            startRegistration(challenge)
        }
    }

    /**
     * Checks only the local push: with no nonce a notice asks the user to try again; with one,
     * startRegistration confirms the registration.
     */
    fun checkRegisterPush() {
        val challenge = pendingChallenge ?: return
        if (_uiState.value.submitting) return
        if (push.current() == null) {
            _uiState.update { it.copy(notice = "Push ещё не пришёл. Проверьте уведомления и повторите.") }
        } else {
            startRegistration(challenge)
        }
    }

    fun changeRegisterEmail() {
        // Returns to the form but keeps the pending challenge.
        _uiState.update { it.copy(screen = LoginMode.REGISTER, code = "", codeError = null, error = null) }
    }

    /**
     * Stops login work but keeps pendingChallenge and any loaded recovery ticket.
     */
    fun openRecovery() {
        cancelChallengeJob()
        cancelCountdownJob()
        activeChallenge = null
        _uiState.update { it.copy(screen = LoginMode.RECOVERY, submitting = false, phoneError = null, error = null, notice = null) }
    }

    fun submitRecovery() {
        val value = _uiState.value
        if (value.submitting) return
        val phone = normalizePhone(value.phone)
        if (phone == null) {
            _uiState.update { it.copy(phoneError = "Введите номер телефона полностью") }
            return
        }
        // An index past the end picks the last reason.
        val reason = recoveryReasons[value.recoveryReasonIndex.coerceIn(0, recoveryReasons.lastIndex)]
        _uiState.update { it.copy(submitting = true, phoneError = null, error = null, notice = null) }
        viewModelScope.launch {
            // The contact comes from the snapshot taken before launch and is trimmed; a blank
            // contact is sent as an empty string.
            val contact = value.recoveryContact.trim()
            when (val result = withContext(ioDispatcher) { authRepository.saveRecoveryTicket(phone, reason, contact) }) {
                is Success -> {
                    // The status screen shows the normalized phone in place of the typed one.
                    loadedRecoveryTicket = result.value
                    _uiState.update {
                        it.copy(
                            screen = LoginMode.RECOVERY_STATUS,
                            phone = phone,
                            submitting = false,
                            recovery = RecoveryTicketUtils.toRequest(result.value)
                        )
                    }
                }
                is Failure -> handleRegistrationError(result.error, phone)
            }
        }
    }

    /**
     * Same as submitRecoveryTicket, including its submitting guard.
     */
    fun refreshRecovery() = submitRecoveryTicket()

    /** Tells the server that the SMS to the administrator has been sent. */
    fun confirmRecoverySms() {
        val ticket = loadedRecoveryTicket ?: return
        if (_uiState.value.submitting) return
        _uiState.update { it.copy(submitting = true, error = null) }
        viewModelScope.launch {
            when (val result = withContext(ioDispatcher) { authRepository.sendRecoverySms(ticket) }) {
                is Success -> _uiState.update {
                    // smsSent is set only after the server accepts the call, and the status comes
                    // from its answer.
                    it.copy(submitting = false, recovery = it.recovery?.copy(status = result.value.status, smsSent = true))
                }
                is Failure -> {
                    _uiState.update { it.copy(submitting = false, error = result.error) }
                    handleRecoveryStatusError(result.error)
                }
            }
        }
    }

    /** Signs in through an approved recovery ticket. */
    fun claimRecovery() {
        val ticket = loadedRecoveryTicket ?: return
        val value = _uiState.value
        // Only works while the shown status is APPROVED; that status comes from the last refresh,
        // not from a new request.
        if (value.submitting || value.recovery?.status != RecoveryTicketState.APPROVED) return
        _uiState.update { it.copy(submitting = true, error = null) }
        viewModelScope.launch {
            when (val result = withContext(ioDispatcher) { authRepository.completeRecoverySession(ticket) }) {
                is Success -> {
                    // On success only the in-memory ticket is dropped before authenticated is set.
                    loadedRecoveryTicket = null
                    _uiState.update { it.copy(submitting = false, authenticated = true) }
                }
                is Failure -> {
                    _uiState.update { it.copy(submitting = false, error = result.error) }
                    handleRecoveryStatusError(result.error)
                }
            }
        }
    }

    /** Full reset to the phone step; only the typed phone stays. */
    fun backToPhone() {
        // Clears all three server objects, unlike cancelChallenge and openRecovery, which keep
        // some of them.
        cancelChallengeJob()
        cancelCountdownJob()
        activeChallenge = null
        pendingChallenge = null
        loadedRecoveryTicket = null
        push.close()
        _uiState.update { LoginUiState(phone = it.phone) }
    }

    // A rejected code is shown under the field; any other failure in the banner.
    private fun showCodeError(error: AppError) {
        _uiState.update {
            // Validation and Conflict appear under the field, and Conflict asks for a new code;
            // any other error goes to the banner and leaves codeError as it was.
            when (error) {
                is Validation -> it.copy(submitting = false, codeError = "Проверьте код и попробуйте снова")
                is Conflict -> it.copy(submitting = false, codeError = "Код не подошёл. Запросите новый.")
                else -> it.copy(submitting = false, error = error)
            }
        }
    }

    private companion object {
        /**
         * Needs a single @ with non-blank, @-free text on both sides, and a dot in the domain with
         * at least one character before and after it.
         */
        private val EMAIL_REGEX = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
    }
}
