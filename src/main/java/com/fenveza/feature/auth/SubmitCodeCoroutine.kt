package com.fenveza.feature.auth

import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.britera.state.Result

internal class SubmitCodeCoroutine(
    private val viewModel: LoginViewModel,
    private val request: ValidForm,
) {
    suspend fun submit() {
        when (val result = withContext(viewModel.ioDispatcher) {
            viewModel.repository.register(request.phone, request.email.ifEmpty { null })
        }) {
            is Result.Success -> {
                viewModel.pendingChallenge = result.value
                if (request.email.isEmpty()) {
                    viewModel.startRegistration(result.value)
                } else {
                    viewModel.mutableState.update { state ->
                        state.copy(
                            screen = AuthMode.REGISTER_VERIFY,
                            code = "",
                            submitting = false,
                            codeError = null,
                        )
                    }
                }
            }
            is Result.Failure -> viewModel.mutableState.update { it.copy(submitting = false, error = result.error) }
        }
    }
}
