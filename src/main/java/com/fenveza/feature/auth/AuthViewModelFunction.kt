/*
 * Runs one screen action, chosen by a numeric caseIndex, so a single Action object bound to a
 * receiver can stand in for many view model operations. invoke casts the FunctionReference
 * receiver to LoginViewModel, AuthViewModel, ItemSelectionModel, SubscriptionViewModel or
 * MasterImportViewModel depending on the index, so receiver and index must match or the cast
 * throws ClassCastException. Many branches check a submitting or busy flag, set it through update,
 * then launch a coroutine in viewModelScope that calls a suspend method on the same view model.
 * The login, registration and recovery branches share the challenge, pendingChallenge,
 * recoveryTicket and pushInbox fields, and several of them clear these before starting a new flow.
 */
package com.fenveza.feature.auth

import androidx.lifecycle.viewModelScope
import app.booking.BookingDurationEmitter
import app.booking.BookingRescheduleEmitter
import app.booking.MasterImportViewModel
import app.booking.toIsoDateTime
import app.input.IconCache
import app.cyralor.ItemSelectionModel
import app.subscription.SubscriptionStep
import app.subscription.SubscriptionViewModel
import com.fenveza.core.model.LoginChallengeState
import com.fenveza.core.model.RecoveryTicketState
import functions.Action
import kotlin.jvm.internal.FunctionReference
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Callable action whose behaviour is picked by caseIndex; the other constructor arguments go
 * straight to FunctionReference, and the receiver passed there is the object every branch casts
 * and acts on.
 */
class AuthViewModelFunction(
    arity: Int,
    receiver: Any,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val caseIndex: Int,
) : FunctionReference(arity, receiver, owner, name, signature, flags), Action {

    /**
     * Runs the branch matching caseIndex and returns as soon as any coroutine is scheduled, so
     * callers see only the synchronous state updates while results arrive later through the state
     * flows.
     */
    override fun invoke() {
        when(caseIndex) {
            // Switches to registration, first cancelling the challenge job and dropping the login
            // challenge so no login attempt stays active, then resetting code, consent, errors,
            // notice and challenge status; phone and email are kept.
            0 -> {
                val viewModel = this.receiver as LoginViewModel
                viewModel.cancelChallengeJob()
                viewModel.challenge = null
                viewModel.mutableState.update {
                    it.copy(
                        screen = AuthMode.REGISTER,
                        code = "",
                        consentAccepted = false,
                        submitting = false,
                        codeError = null,
                        consentError = null,
                        error = null,
                        notice = null,
                        challengeStatus = null
                    )
                }
            }
            // Registration submit; ignored while a request is in flight, which stops a second tap
            // from sending a duplicate request.
            1 -> {
                val viewModel = this.receiver as LoginViewModel
                val mutableState = viewModel.mutableState
                if (!mutableState.value.submitting) {
                    val value = mutableState.value
                    // normalizePhone yields null for an incomplete number, and that null later
                    // becomes the phone error.
                    val phone = IconCache.normalizePhone(value.phone)
                    val email = value.email.trim()
                    // Email is optional: an empty trimmed value skips the regex, and only a
                    // non-empty value that fails it gets an error.
                    val invalidArguments = if (email.isNotEmpty() && !LoginViewModel.EMAIL_REGEX.matches(email)) {
                        "Проверьте адрес почты"
                    } else {
                        null
                    }
                    val errorMessage = if (!value.consentAccepted) "Без согласия регистрация недоступна" else null
                    // Every check runs before any is reported, so all errors appear together.
                    // Example: incomplete phone, empty email and consent ticked give
                    // InvalidForm(phone message, null, null).
                    val result = if (phone == null || invalidArguments != null || errorMessage != null) {
                        val errorMessage2 = if (phone == null) "Введите номер телефона полностью" else null
                        InvalidForm(errorMessage2, invalidArguments, errorMessage)
                    } else {
                        ValidForm(phone, email)
                    }
                    when (result) {
                        is InvalidForm -> {
                            // All three error fields are overwritten, so a field fixed since the
                            // last try loses its old message.
                            mutableState.update {
                                it.copy(
                                    phoneError = result.phoneError,
                                    emailError = result.emailError,
                                    consentError = result.consentError
                                )
                            }
                        }
                        is ValidForm -> {
                            // Empties the push inbox before the new registration request; case 4
                            // later reads its pending token for the challenge this request
                            // creates.
                            viewModel.pushInbox.clear()
                            mutableState.update {
                                it.copy(
                                    submitting = true,
                                    phoneError = null,
                                    emailError = null,
                                    consentError = null,
                                    error = null,
                                    notice = null
                                )
                            }
                            // The steps below run one after another in this coroutine: permission
                            // request, optional token warm-up, then reading the registration
                            // state, so the request is built from the state after both earlier
                            // steps.
                            viewModel.viewModelScope.launch {
                                viewModel.pushPermissions.ensureRequested(viewModel.accountId)
                                // Warm-up happens only when notifications are on and the token
                                // source is an FcmPushTokenSource; other sources skip it through
                                // the safe cast.
                                if (viewModel.pushEnvironment.notificationsEnabled()) {
                                    (viewModel.pushTokens as? FcmPushTokenSource)?.warmTokenForAccount(viewModel.accountId)
                                }
                                val tokenState = viewModel.pushTokens.pushRegistrationState(viewModel.accountId)
                                val registerId = tokenState.toRegisterId()
                                // ifBlank turns an empty email into null, and acceptedConsent is
                                // true because validation already required consent.
                                val registerDto = viewModel.auth.register(
                                    com.fenveza.core.model.RegisterRequest(
                                        phone = result.phone,
                                        email = result.email.ifBlank { null },
                                        acceptedConsent = true,
                                        pushToken = tokenState.token,
                                        pushRegistrationId = registerId
                                    )
                                ).getOrElse { throwable ->
                                        mutableState.update {
                                            // On failure the busy flag is released and
                                            // return@launch ends the coroutine, so the code below
                                            // never runs without a result.
                                            it.copy(
                                                submitting = false,
                                                error = WalletMessageFormatter.requestError(
                                                    throwable,
                                                    "Не удалось создать аккаунт"
                                                )
                                            )
                                        }
                                        return@launch
                                    }
                                val challenge = registerDto.toChallenge()
                                // A recovery trigger wins over a challenge even when both are
                                // present; a blank trigger code is passed as null. On either of
                                // these two paths submitting stays true here and the called method
                                // takes over the state.
                                if (registerDto.protectionTrigger?.hasRecovery == true) {
                                    viewModel.startRecovery(result.phone, trigger = registerDto.protectionTrigger.code?.takeIf { it.isNotBlank() })
                                } else if (challenge != null) {
                                    viewModel.startRegistration(challenge)
                                } else {
                                    // Neither recovery nor challenge counts as a failure with no
                                    // throwable, so only the fallback text reaches requestError.
                                    mutableState.update {
                                        it.copy(
                                            submitting = false,
                                            error = WalletMessageFormatter.requestError(null, "Не удалось создать аккаунт")
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Confirms the registration code against pendingChallenge; requires no request in
            // flight, a pending challenge and a complete code.
            2 -> {
                val viewModel = this.receiver as LoginViewModel
                val challenge = viewModel.pendingChallenge
                val mutableState = viewModel.mutableState
                if (!mutableState.value.submitting && challenge != null && viewModel.isCodeComplete()) {
                    // The code is read before the coroutine starts, so anything typed after the
                    // tap does not change what is sent.
                    val code = mutableState.value.code
                    mutableState.update {  it.copy(submitting = true, codeError = null, error = null) }
                    viewModel.viewModelScope.launch {
                        viewModel.submitLoginChallenge(challenge, code)
                    }
                }
            }
            3 -> {
                val viewModel = this.receiver as LoginViewModel
                val challenge = viewModel.pendingChallenge
                // Without a pending registration challenge there is nothing to restart, so the
                // user goes back to the phone screen with the busy flag cleared.
                if (challenge == null) {
                    viewModel.mutableState.update {  it.copy(
                        screen = AuthMode.PHONE,
                        submitting = false
                    ) }
                } else {
                    viewModel.startRegistration(challenge)
                }
            }
            // Uses a token received by push as the code for the pending registration challenge;
            // when none has arrived, only a notice is shown and no request is made.
            4 -> {
                val viewModel = this.receiver as LoginViewModel
                val mutableState = viewModel.mutableState
                val challenge = viewModel.pendingChallenge
                if (challenge != null && !mutableState.value.submitting) {
                    val pendingToken = viewModel.pushInbox.pendingToken()
                    if (pendingToken == null) {
                        mutableState.update {
                            it.copy(notice = "Push ещё не пришёл. Проверьте уведомления и повторите.")
                        }
                    } else {
                        viewModel.viewModelScope.launch {
                            viewModel.submitLoginChallenge(challenge, pendingToken)
                        }
                    }
                }
            }
            // Returns from code entry to the registration form, clearing only the code and its
            // errors, so phone, email and consent remain.
            5 -> {
                val viewModel = this.receiver as LoginViewModel
                viewModel.mutableState.update {
                    it.copy(screen = AuthMode.REGISTER, code = "", codeError = null, error = null)
                }
            }
            // Drops the active login challenge and reruns the login service with the identifier
            // shown.
            6 -> {
                val viewModel = this.receiver as LoginViewModel
                viewModel.cancelChallengeJob()
                viewModel.challenge = null
                viewModel.viewModelScope.launch {
                    viewModel.runLoginService(showIdentifier = true)
                }
            }
            // Creates a recovery ticket; only the phone is validated, while reason, trimmed
            // details and contact preference are sent as they are.
            7 -> {
                val viewModel = this.receiver as LoginViewModel
                val mutableState = viewModel.mutableState
                if (!mutableState.value.submitting) {
                    val value = mutableState.value
                    val phone = IconCache.normalizePhone(value.phone)
                    if (phone == null) {
                        mutableState.update {
                            it.copy(
                                phoneError = "Введите номер телефона полностью"
                            )
                        }
                    } else {
                        val recoveryReasons = AuthErrorMessages.recoveryReasons
                        // The stored index is clamped into the list: with four reasons, index 7
                        // selects the last and -1 selects the first.
                        val reason = recoveryReasons[value.recoveryReasonIndex.coerceIn(0, recoveryReasons.lastIndex)]
                        mutableState.update {
                            it.copy(submitting = true, phoneError = null, error = null, notice = null)
                        }
                        viewModel.viewModelScope.launch {
                            viewModel.auth.loginRecovery(
                                com.fenveza.core.model.LoginRecoveryRequest(
                                    phone = phone,
                                    problem = reason,
                                    details = value.recoveryDetails.trim(),
                                    contactPreference = value.recoveryContact
                                )
                            ).onSuccess {
                                    // The ticket is kept on the view model for cases 8 to 10, and
                                    // the state gets a display copy in which a missing status
                                    // shows as OPEN.
                                    viewModel.recoveryTicket = it
                                    // The normalized phone replaces the typed text, and code and
                                    // errorCode are reset for the recovery step.
                                    mutableState.update { state ->
                                        state.copy(
                                            submitting = false,
                                            phone = phone,
                                            code = "",
                                            errorCode = null,
                                            recovery = AuthRecoveryUi(
                                                recoveryId = it.recoveryId,
                                                adminPhone = it.adminPhone,
                                                smsText = it.smsText,
                                                status = it.status ?: RecoveryTicketState.OPEN,
                                                smsSent = it.smsSent
                                            ),
                                            challengeStatus = LoginChallengeState.OPEN,
                                            notice = null
                                        )
                                    }
                                }.onFailure {
                                    // On failure any ticket from an earlier success is left as it
                                    // was; only the busy flag and the error are set.
                                    mutableState.update { state ->
                                        state.copy(
                                            submitting = false,
                                            error = WalletMessageFormatter.requestError(it, "Не удалось создать обращение")
                                        )
                                    }
                                }
                        }
                    }
                }
            }
            8 -> {
                (this.receiver as LoginViewModel).submitRecoveryTicket()
            }
            // Completes recovery for the stored ticket, guarded by the busy flag like the other
            // submits.
            9 -> {
                val viewModel = this.receiver as LoginViewModel
                val recoveryId = viewModel.recoveryTicket
                val mutableState = viewModel.mutableState
                if (recoveryId != null && !mutableState.value.submitting) {
                    mutableState.update {  it.copy(submitting = true, error = null) }
                    viewModel.viewModelScope.launch {
                        viewModel.completeRecovery(recoveryId)
                    }
                }
            }
            // Continues after recovery only when the displayed ticket status is APPROVED; any
            // other status, or no recovery state at all, makes the tap do nothing.
            10 -> {
                val viewModel = this.receiver as LoginViewModel
                val recoveryId = viewModel.recoveryTicket
                val mutableState = viewModel.mutableState
                val isApproved = mutableState.value.recovery?.status == RecoveryTicketState.APPROVED
                if (recoveryId != null && !mutableState.value.submitting && isApproved) {
                    mutableState.update {  it.copy(submitting = true, error = null) }
                    viewModel.viewModelScope.launch {
                        viewModel.startAfterApprovedRecovery(recoveryId)
                    }
                }
            }
            // Full reset: cancels the challenge job and timers, forgets both challenges, the
            // ticket and the inbox, then rebuilds AuthUiState from its defaults keeping only the
            // typed phone.
            11 -> {
                val viewModel = this.receiver as LoginViewModel
                viewModel.cancelChallengeJob()
                viewModel.cancelTimers()
                viewModel.challenge = null
                viewModel.pendingChallenge = null
                viewModel.recoveryTicket = null
              viewModel.  pushInbox.clear()
                viewModel.mutableState.update { AuthUiState(phone = it.phone) }
            }
            // Starts login by phone; an incomplete number only sets the phone error and sends
            // nothing.
            12 -> {
                val viewModel = this.receiver as LoginViewModel
                val mutableState = viewModel.mutableState
                if (!mutableState.value.submitting) {
                    val normalizedPhone = IconCache.normalizePhone(mutableState.value.phone)
                    if (normalizedPhone == null) {
                        mutableState.update {
                            it.copy(
                                phoneError = "Введите номер телефона полностью"
                            )
                        }
                    } else {
                        // The previous challenge and its timers are stopped before the state
                        // reset, which zeroes resend count and seconds so the new challenge starts
                        // with no resends counted.
                        viewModel.cancelChallengeJob()
                        viewModel.cancelTimers()
                        viewModel.challenge = null
                        // challengeStatus becomes PENDING while the request runs, and the email
                        // hint and error code from any earlier challenge are removed.
                        mutableState.update {
                            it.copy(
                                code = "",
                                submitting = true,
                                phoneError = null,
                                codeError = null,
                                error = null,
                                notice = null,
                                challengeStatus = LoginChallengeState.PENDING,
                                resendCount = 0,
                                emailHint = null,
                                resendSecondsLeft = 0,
                                errorCode = null
                            )
                        }
                        // Same push preparation as registration, so the login request carries the
                        // token and registration id read after it.
                        viewModel.viewModelScope.launch {
                            viewModel.pushPermissions.ensureRequested(viewModel.accountId)
                            if (viewModel.pushEnvironment.notificationsEnabled()) {
                                (viewModel.pushTokens as? FcmPushTokenSource)?.warmTokenForAccount(viewModel.accountId)
                            }
                            val pushTokenState = viewModel.pushTokens.pushRegistrationState(viewModel.accountId)
                            viewModel.auth.loginChallenge(
                                com.fenveza.core.model.LoginRequest(
                                    phone = normalizedPhone,
                                    pushToken = pushTokenState.token,
                                    pushRegistrationId = pushTokenState.toRegisterId()
                                )
                            ).onSuccess { dto ->
                                    val challenge = dto.toChallenge()
                                    // A recovery trigger is checked before the challenge, and each
                                    // handled outcome returns, so the fallback error below is
                                    // reached only when the response holds neither.
                                    if (dto.protectionTrigger?.hasRecovery == true) {
                                        viewModel.startRecovery(normalizedPhone, trigger = dto.protectionTrigger.code?.takeIf { it.isNotBlank() })
                                        return@launch
                                    }
                                    if (challenge != null) {
                                        viewModel.startLoginCode(normalizedPhone, challenge)
                                        return@launch
                                    }
                                    mutableState.update {
                                        it.copy(
                                            submitting = false,
                                            error = WalletMessageFormatter.requestError(null, "Не удалось получить код")
                                        )
                                    }
                                }.onFailure { throwable ->
                                    mutableState.update {
                                        // Request failures arrive here with their throwable, while
                                        // an empty success above passes null with the same
                                        // fallback text.
                                        it.copy(
                                            submitting = false,
                                            error = WalletMessageFormatter.requestError(throwable, "Не удалось получить код")
                                        )
                                    }
                                }
                        }
                    }
                }
            }
            // Confirms the login code against the active login challenge, with the same guards and
            // early code capture as case 2.
            13 -> {
                val viewModel = this.receiver as LoginViewModel
                val challenge = viewModel.challenge
                val mutableState = viewModel.mutableState
                if (!mutableState.value.submitting && challenge != null && viewModel.isCodeComplete()) {
                    val code = mutableState.value.code
                    mutableState.update {  it.copy(submitting = true, codeError = null, error = null) }
                    viewModel.viewModelScope.launch {
                        viewModel.submitLoginChallenge(challenge, code)
                    }
                }
            }
            // Continues the active login challenge without sending a code; continueLoginChallenge
            // decides what happens next.
            14 -> {
                val viewModel = this.receiver as LoginViewModel
                val mutableState = viewModel.mutableState
                val challenge = viewModel.challenge
                if (challenge != null && !mutableState.value.submitting) {
                    mutableState.update {  it.copy(submitting = true, error = null) }
                    viewModel.viewModelScope.launch {
                        viewModel.continueLoginChallenge(challenge)
                    }
                }
            }
            // Cases 15 and 17 both clear the pending decision, while 16 and 18 send it with
            // approved false and true.
            15 -> {
                (this.receiver as AuthViewModel).clearPending()
            }
            16 -> {
                (this.receiver as AuthViewModel).submitDecision(approved = false)
            }
            17 -> {
                (this.receiver as AuthViewModel).clearPending()
            }
            18 -> {
                (this.receiver as AuthViewModel).submitDecision(approved = true)
            }
            // Passes the current selection back into updateSelection, so whatever runs on a
            // selection change runs again without a new value.
            19 -> {
                val viewModel = this.receiver as ItemSelectionModel
                viewModel.updateSelection(viewModel.state.value.selection)
            }
            // Reloads the subscription data.
            20 -> {
                (this.receiver as SubscriptionViewModel).load()
            }
            // Moves to the payment step only while access is active and nothing is busy;
            // actionError is cleared so an old failure does not show on that step.
            21 -> {
                val mutableState = (this.receiver as SubscriptionViewModel).mutableState
                val value = mutableState.value
                if (value.hasActiveAccess() && !value.busy) {
                    mutableState.update {  it.copy(step = SubscriptionStep.PAY, actionError = null) }
                }
            }
            22 -> {
                val viewModel = this.receiver as SubscriptionViewModel
                val mutableState = viewModel.mutableState
                val value = mutableState.value
                if (!value.busy && value.hasActiveAccess()) {
                    // The payment id is generated once and stored in cachedToday, so repeated taps
                    // reuse the same id as long as that field stays set.
                    val operationData = viewModel.cachedToday
                        ?: java.util.UUID.randomUUID()
                            .toString()
                            .also { viewModel.cachedToday = it }
                    // busy is set before launch, so the guard above rejects further taps while the
                    // payment runs.
                    mutableState.update {  it.copy(busy = true, actionError = null) }
                    viewModel.viewModelScope.launch {
                        viewModel.submitPayment(operationData)
                    }
                }
            }
            23 -> {
                (this.receiver as SubscriptionViewModel).resetToOverview()
            }
            // Closes rescheduling, clearing works and every reschedule field so the next opening
            // starts without old dates, slots or selection.
            24 -> {
                val viewModel = this.receiver as MasterImportViewModel
                viewModel.works = emptyList()
                viewModel.uiState.update {
                    it.copy(
                        rescheduleOpen = false,
                        rescheduleError = null,
                        rescheduleAvailableDates = emptySet(),
                        rescheduleSlots = emptyList(),
                        rescheduleSelection = null
                    )
                }
            }
            25 -> {
                val viewModel = this.receiver as MasterImportViewModel
                val value = viewModel.uiState.value
                val booking = value.booking
                val rescheduleDate = value.rescheduleDate
                val startTime = value.rescheduleSelection
                // Requires a booking, a chosen slot, a non-blank date and no load in progress.
                if (booking != null && startTime != null && startTime != null && !rescheduleDate.isNullOrBlank() && !value.rescheduleLoading) {
                    // A booking without a timezone uses an offset of 180 minutes ahead of UTC when
                    // the start time is built.
                    val utcOffsetMinutes = booking.timezone?.offsetMinutes ?: 180
                    val startTimeString = startTime
                    // Date, slot time and offset become one ISO date-time, which is both sent and
                    // handed to the two emitters.
                    val startAtIso = toIsoDateTime(
                        date = rescheduleDate,
                        time = startTimeString,
                        utcOffsetMinutes = utcOffsetMinutes
                    )
                    // Both callbacks share the view model and start time and differ only in their
                    // mode argument, 1 after sending and 2 on refresh.
                    viewModel.launchSave(
                        successMessage = "reschedule",
                        suspendedEndpoint = false,
                        updates = startAtIso,
                        onSent = BookingRescheduleEmitter(viewModel, startAtIso, 1),
                        onRefresh = BookingRescheduleEmitter(viewModel, startAtIso, 2)
                    )
                }
            }
            // Opens the duration editor for non-terminal bookings; the draft is clamped to 15..480
            // minutes, so 10 becomes 15, 600 becomes 480 and 90 stays 90.
            26 -> {
                val mutableState = (this.receiver as MasterImportViewModel).uiState
                val booking = mutableState.value.booking
                if (booking != null && !booking.terminal) {
                    mutableState.update { state ->
                        state.copy(
                            actionError = null,
                            durationOpen = true,
                            durationDraft = booking.durationMinutes.coerceIn(15, 480)
                        )
                    }
                }
            }
            27 -> {
                (this.receiver as MasterImportViewModel).uiState.update {  it.copy(durationOpen = false) }
            }
            // Saves only a draft within 15..480 that differs from the booking's duration, and a
            // null booking skips that comparison. Example: booking 60 with draft 60 does nothing,
            // while draft 90 saves.
            28 -> {
                val viewModel = this.receiver as MasterImportViewModel
                val value = viewModel.uiState.value
                val durationMinutes = value.durationDraft
                if (durationMinutes in 15..480) {
                    val booking = value.booking
                    if (booking == null || durationMinutes != booking.durationMinutes) {
                        // The draft is read again from the state, and both callbacks get that
                        // value, with mode 0 after sending and 1 on refresh.
                        val draft = viewModel.uiState.value.durationDraft
                        viewModel.launchSave(
                            successMessage = "duration",
                            suspendedEndpoint = false,
                            updates = draft,
                            onSent = BookingDurationEmitter(draft, 0, viewModel),
                            onRefresh = BookingDurationEmitter(draft, 1, viewModel)
                        )
                    }
                }
            }
            else -> {
                // Any other index, negatives included, opens the price editor, but only for a
                // non-terminal booking created by master; the draft starts from the current price
                // as text.
                val mutableState = (this.receiver as MasterImportViewModel).uiState
                val booking = mutableState.value.booking
                if (booking != null && !booking.terminal && booking.createdBy == "master") {
                    mutableState.update { state ->
                        state.copy(
                            actionError = null,
                            priceOpen = true,
                            priceDraft = booking.price.toString()
                        )
                    }
                }
            }
        }
    }


}
