package app.work.ui

import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import kotlinx.coroutines.flow.update

/** Loads the first 100 proposals into the state; an expired session marks the user as logged out. */
internal suspend fun VerificationViewModel.fetchFirstPage() {
    when (val result = repository.fetchPagedByCursor(100)) {
        is Success -> mutableState.update {
            // Success clears any earlier error, so a stale failure message does not stay on
            // screen.
            it.copy(loading = false, proposals = result.value.items, error = null)
        }
        is Failure ->
            if (result.error == SessionExpiredError) {
                // An expired session sets loggedOut instead of an error, so no error message is
                // shown.
                mutableState.update { it.copy(loading = false, loggedOut = true) }
            } else {
                mutableState.update { it.copy(loading = false, error = result.error) }
            }
    }
}

/** Loads every page of works and groups them into the services offered in the compose form. */
internal suspend fun VerificationViewModel.collectProposals() {
    // Each page is requested by offset and limit, and only a fully collected result is grouped
    // into services.
    when (val result = collectAllPages(100, 20) { offset, limit -> repository.fetchPagedByCursor(offset, limit) }) {
        is Success -> {
            // This is set only on success, so a failed load leaves it false.
            servicesLoaded = true
            val groups = groupWorksByService(result.value)
            mutableState.update {
                it.copy(services = groups, composeServicesLoading = false)
            }
        }
        is Failure ->
            if (result.error == SessionExpiredError) {
                mutableState.update {
                    // The form is closed because it cannot be submitted once the session has
                    // expired.
                    it.copy(composeServicesLoading = false, loggedOut = true, composeOpen = false)
                }
            } else {
                mutableState.update {
                    it.copy(composeServicesLoading = false, composeError = result.error)
                }
            }
    }
}
