/*
 * Checks a login or registration code for LoginViewModel as a suspend lambda over a
 * CoroutineScope, with mode picking the step. Modes 1, 2 and 4 call the repository and return its
 * result. Mode 3 and any other unlisted mode run one of those steps through withContext on
 * viewModel.pushInbox, then act on the ApiResult. On Success they clear the challenge or start
 * registration. On Failure they write busy=false, a message and the error into mutableState.
 */
package com.fenveza.feature.auth

import com.fenveza.core.model.LoginChallenge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import result.ApiResult
import app.britera.state.Conflict
import app.britera.state.Failure
import app.britera.state.Success
import app.britera.state.Validation

// Suspend blocks run by LoginViewModel while a login or registration code is checked;
// mode selects the block.
class SubmitLoginChallenge(
    val viewModel: LoginViewModel,
    val challenge: LoginChallenge,
    val code: String,
    val mode: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Returns the repository response for modes 1, 2 and 4 and Unit otherwise; the other modes
     * show their outcome through the view model.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (mode) {
            // The return value of verifyChallenge is ignored, so mode 0 falls through to return
            // Unit.
            0 -> viewModel.verifyChallenge(challenge, code)
            1 -> return viewModel.repository.verifyCode(challenge, code)
            2 -> return viewModel.repository.verifyLoginCode(challenge, code)
            3 -> {
                // withContext suspends until mode 2 finishes on pushInbox; the as ApiResult cast
                // relies on verifyLoginCode returning an ApiResult.
                val result = withContext(
                    viewModel.pushInbox,
                    SubmitLoginChallenge(viewModel, challenge, code, 2),
                ) as ApiResult
                // Success ends the login step by clearing the challenge; Failure clears busy and
                // keeps the raw error in errorInfo.
                when (result) {
                    is Success -> viewModel.clearChallenge()
                    is Failure -> viewModel.mutableState.update { state ->
                        val error = result.error
                        // Validation and Conflict each get a fixed message, and a Conflict asks
                        // the user to request a new code; any other error sets error to null, so
                        // only errorInfo describes it.
                        state.copy(
                            busy = false,
                            error = when (error) {
                                is Validation -> "Проверьте код и попробуйте снова"
                                is Conflict -> "Код не подошёл. Запросите новый."
                                else -> null
                            },
                            errorInfo = error,
                        )
                    }
                }
            }
            // Mode 4 is the registration counterpart of mode 2.
            4 -> return viewModel.repository.verifyRegistrationCode(challenge, code)
            else -> {
                // Same pattern as mode 3, but it runs mode 4 and on Success passes the challenge
                // to startRegistration instead of clearing it.
                val result = withContext(
                    viewModel.pushInbox,
                    SubmitLoginChallenge(viewModel, challenge, code, 4),
                ) as ApiResult
                when (result) {
                    is Success -> viewModel.startRegistration(challenge)
                    is Failure -> viewModel.mutableState.update { state ->
                        val error = result.error
                        // Repeats mode 3's error-to-message mapping, so any change to the messages
                        // must be made in both places.
                        state.copy(
                            busy = false,
                            error = when (error) {
                                is Validation -> "Проверьте код и попробуйте снова"
                                is Conflict -> "Код не подошёл. Запросите новый."
                                else -> null
                            },
                            errorInfo = error,
                        )
                    }
                }
            }
        }
        // Modes 0 and 3 and the else branch reach this return.
        return Unit
    }
}
