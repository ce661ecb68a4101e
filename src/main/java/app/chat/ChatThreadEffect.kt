/*
 * Submits a complaint for an offer and writes the outcome into the view model's report state.
 * Before the call it clears old report errors and sets reporting; it trims the comment and routes
 * the repository call through fetchData. The result is then mapped onto state flags for four
 * cases: success, session expiry, an "already_reported" conflict, and other failures.
 */
package app.chat

import app.http.fetchData
import app.remote.createComplaintFor
import app.britera.state.Conflict
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.britera.state.Validation
import kotlinx.coroutines.flow.update

object ChatThreadEffect {
    suspend fun submitReport(
        viewModel: ChatThreadsViewModel,
        uiState: ChatThreadUiState,
        offerId: String,
        idemKey: String,
    ) {
        val state = viewModel.state
        // Resetting errors first means a retry never shows the previous failure while the new
        // request runs.
        state.update { it.copy(reportFailure = null, reportFieldError = null, reporting = true) }
        val comment = uiState.reportComment.trim()
        val result = fetchData(
            viewModel.complaintsRepository.client,
        ) { viewModel.complaintsRepository.createComplaintFor(offerId, uiState.reportReason, comment, idemKey) }
        when (result) {
            is Success -> {
                viewModel.draftText = null
                state.update { it.copy(reporting = false, reportSubmitted = true) }
            }
            is Failure -> {
                // An expired session sets loggedOut and reportOpen false, not reportFailure.
                if (result.error is SessionExpiredError) {
                    viewModel.draftText = null
                    state.update { it.copy(loggedOut = true, reportOpen = false, reporting = false) }
                } else if (result.error is Conflict && result.error.reason.contains("already_reported", ignoreCase = true)) {
                    viewModel.draftText = null
                    state.update { it.copy(reporting = false, reportSubmitted = true) }
                } else {
                    // Only Validation and Conflict failures clear draftText here; other errors
                    // keep it.
                    if (result.error is Validation || result.error is Conflict) {
                        viewModel.draftText = null
                    }
                    // The field error is the "comment" entry of a Validation failure's fields; for
                    // any other error it is null.
                    state.update {
                        it.copy(
                            reportFailure = result.error,
                            reportFieldError = (result.error as? Validation)?.fields?.get("comment"),
                            reporting = false,
                        )
                    }
                }
            }
        }
    }
}
