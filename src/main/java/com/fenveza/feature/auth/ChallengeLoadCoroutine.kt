/*
 * Requests a login challenge for the email on the view model's IO dispatcher, then writes the
 * outcome into the view model's shared state. On success it stores the challenge, picks the next
 * screen and starts watching the challenge. On failure it only clears submitting and sets the
 * error.
 */
package com.fenveza.feature.auth

import com.fenveza.core.model.LoginChallengeState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.britera.state.Failure
import app.britera.state.Success
import app.phone.normalizePhone

internal class ChallengeLoadCoroutine(
    private val viewModel: LoginViewModel,
    private val email: String,
) {
    suspend fun submit() {
        when (val result = withContext(viewModel.ioDispatcher) { viewModel.authRepository.requestChallenge(email) }) {
            is Success -> {
                viewModel.activeChallenge = result.value
                // The email code step applies only when a code was sent and the device is unknown;
                // a sent code on a known device still goes to CHALLENGE.
                val emailVerification = result.value.emailCodeSent && !result.value.deviceKnown
                viewModel._uiState.update { state ->
                    state.copy(
                        screen = if (emailVerification) AuthStep.EMAIL_CODE else AuthStep.CHALLENGE,
                        phone = normalizePhone(email) ?: email,
                        submitting = false,
                        challengeStatus = LoginChallengeState.PENDING,
                        challengeSecondsLeft = 600,
                        emailHint = result.value.emailHint,
                    )
                }
                if (emailVerification) viewModel.startCountdown(true)
                viewModel.watchChallenge()
            }
            is Failure -> viewModel._uiState.update { it.copy(submitting = false, error = result.error) }
        }
    }
}
