/*
 * Submits a registration for the validated phone and optional email on the IO dispatcher and keeps
 * the returned challenge on the view model. Without an email it goes straight to
 * startRegistration. With an email it opens the registration code screen with the code and code
 * error cleared. A failure clears submitting and shows the error.
 */
package com.fenveza.feature.auth

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.britera.state.Failure
import app.britera.state.Success

internal class SubmitCodeCoroutine(
    private val viewModel: LoginViewModel,
    private val request: ValidForm,
) {
    suspend fun submit() {
        when (val result = withContext(viewModel.ioDispatcher) {
            viewModel.authRepository.submitRegistration(request.phone, request.email.ifEmpty { null })
        }) {
            is Success -> {
                viewModel.pendingChallenge = result.value
                if (request.email.isEmpty()) {
                    viewModel.startRegistration(result.value)
                } else {
                    viewModel._uiState.update { state ->
                        state.copy(
                            screen = AuthStep.REGISTER_CODE,
                            code = "",
                            submitting = false,
                            codeError = null,
                        )
                    }
                }
            }
            is Failure -> viewModel._uiState.update { it.copy(submitting = false, error = result.error) }
        }
    }
}
