package com.fenveza.feature.auth

import com.fenveza.core.model.LoginChallengeState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.britera.state.Result
import util.normalizePhone

internal class ChallengeLoadCoroutine(
    private val viewModel: LoginViewModel,
    private val email: String,
) {
    suspend fun submit() {
        when (val result = withContext(viewModel.ioDispatcher) { viewModel.repository.checkChallenge(email) }) {
            is Result.Success -> {
                viewModel.challenge = result.value
                val emailVerification = result.value.emailCodeSent && !result.value.deviceKnown
                viewModel.mutableState.update { state ->
                    state.copy(
                        screen = if (emailVerification) AuthMode.EMAIL_CODE else AuthMode.CHALLENGE,
                        phone = normalizePhone(email),
                        submitting = false,
                        challengeStatus = LoginChallengeState.PENDING,
                        resendSecondsLeft = 600,
                        emailHint = result.value.emailHint,
                        codeAttempts = 0,
                    )
                }
                if (emailVerification) viewModel.startResendTimer(emailCodeSent = true)
                viewModel.startPhoneLogin()
            }
            is Result.Failure -> viewModel.mutableState.update { it.copy(submitting = false, error = result.error) }
        }
    }
}
