/*
 * Holds the auth flow's whole screen state as one immutable value, starting on the PHONE step with
 * empty inputs, nothing submitting and no errors.
 */
package com.fenveza.feature.auth

import com.fenveza.core.model.LoginChallengeState
import app.britera.state.ErrorInfo
import com.fenveza.feature.auth.AuthStep as AuthMode

/**
 * Each nullable error or notice is null when there is nothing to show, which matches Caption
 * rendering nothing for null. AuthStep is referred to here by the alias AuthMode.
 */
data class AuthUiState(
    val screen: AuthMode = AuthMode.PHONE,
    val phone: String = "",
    val email: String = "",
    val code: String = "",
    val consentAccepted: Boolean = false,
    val recoveryReasonIndex: Int = 0,
    val recoveryContact: String = "",
    val submitting: Boolean = false,
    val phoneError: String? = null,
    val emailError: String? = null,
    val codeError: String? = null,
    val consentError: String? = null,
    val error: ErrorInfo? = null,
    val notice: String? = null,
    val challengeStatus: LoginChallengeState = LoginChallengeState.PENDING,
    val challengeSecondsLeft: Int = 0,
    val emailHint: String? = null,
    val resendSecondsLeft: Int = 0,
    val resending: Boolean = false,
    val recovery: AuthRecoveryUi? = null,
    val authenticated: Boolean = false,
)
