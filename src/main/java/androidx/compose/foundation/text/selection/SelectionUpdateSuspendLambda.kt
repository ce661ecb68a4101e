/*
 * Suspend extensions each run one selection or load step on a single owner. The loaders call a
 * repository or helper and branch on Success or Failure. They write the outcome into the owner's
 * state flow with update, or pass it to applyResult, loadCities, reduce or setActionError. The
 * selection step acts only on a non-collapsed selection. For the start handle, it collapses that
 * selection to its max offset.
 */
package androidx.compose.foundation.text.selection

import androidx.compose.foundation.text.HandleState
import androidx.compose.ui.text.TextRange
import app.booking.JournalViewModel
import app.chat.ChatThreadsViewModel
import app.chat.ChatThreadsViewModel2
import app.work.ui.CitySelectViewModel
import app.work.ui.StateCollectorCoroutine
import cities.collectAllPages
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.remote.MasterUpdateLambda
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.subscription.SubscriptionViewModel

// Puts the selected text on the clipboard and, if asked, collapses the selection to its end.
internal suspend fun TextFieldSelectionManager.updateSelection(isStartHandle: Boolean) {
    // A collapsed selection returns at once, so h is not called and the value stays untouched.
    if (m().selection.collapsed) return
    h?.a(a0.d_2.a(gb.b_2.c0(m())))
    if (isStartHandle) {
        // Collapsing uses max, so the ranges 7..3 and 3..7 both become 7..7.
        val max = m().selection.max
        val textFieldValue = TextFieldSelectionManager.e(m().annotatedString, TextRange(max, max))
        c(textFieldValue)
        x = textFieldValue.selection
        p(HandleState.None)
    }
}

internal suspend fun CitySelectViewModel.refreshCities(force: Boolean) {
    // The collector is built around this model; force is passed only to the result handlers.
    when (val result = collectAllPages(200, 5, StateCollectorCoroutine(this, null, 1))) {
        is Failure -> applyResult(result.error, force)
        is Success -> loadCities(result.value, force)
    }
}

internal suspend fun SubscriptionViewModel.loadSubscription(force: Boolean) {
    // The lookup runs on repository.dispatcher with force; a success also clears isLoading and
    // error.
    when (val result = withContext(repository.dispatcher, MasterUpdateLambda(force, repository, null))) {
        is Success -> mutableState.update {
            it.copy(subscription = result.value, isLoading = false, error = null)
        }
        is Failure -> mutableState.update {
            reduce(it, result.error, SubscriptionViewModel.Mode.OVERVIEW)
        }
    }
}

internal suspend fun JournalViewModel.loadBookingDay(refresh: Boolean) {
    // isLoading becomes true only when refresh is true, and the old error is cleared before the
    // lookup.
    uiState.update { it.copy(isLoading = refresh, error = null) }
    when (val result = repository.findDayByDate(date)) {
        is Success -> uiState.update { it.copy(isLoading = false, day = result.value, error = null) }
        is Failure -> {
            // An error is only shown when no day has been loaded yet.
            if (uiState.value.day == null) {
                val error = result.error
                // With no day loaded, a SessionExpiredError ends loading but leaves error null.
                if (error == SessionExpiredError) {
                    uiState.update { it.copy(isLoading = false) }
                } else {
                    uiState.update { it.copy(isLoading = false, error = error) }
                }
            } else {
                // A day that is already loaded is kept, and the failure only ends loading.
                uiState.update { it.copy(isLoading = false) }
            }
        }
    }
}

internal suspend fun ChatThreadsViewModel.loadThread(archived: Boolean) {
    uiState.update { it.copy(actionError = null, isArchiving = true) }
    when (val result = chatRepository.setArchived(threadId, archived)) {
        is Success -> uiState.update {
            // Only archived is taken from the result; a null thread stays null.
            it.copy(
                thread = it.thread?.copy(archived = result.value.archived),
                isArchiving = false,
                isArchiveDialogVisible = false
            )
        }
        is Failure -> {
            uiState.update { it.copy(isArchiving = false) }
            // isArchiving is cleared before setActionError reports the failure.
            setActionError(result.error, true)
        }
    }
}

internal suspend fun ChatThreadsViewModel2.loadThreads(refresh: Boolean) {
    // On failure, reduce is told whether any items are already held.
    when (val result = repository.getThreads(null, refresh)) {
        is Success -> state.update {
            // Items are replaced, not appended, and lastUpdatedAt gets the current wall-clock time
            // in milliseconds.
            val page = result.value
            it.copy(
                isLoading = false,
                items = page.items,
                unreadTotal = page.unreadTotal,
                nextCursor = page.nextCursor,
                fromCache = page.fromCache,
                lastUpdatedAt = System.currentTimeMillis()
            )
        }
        is Failure -> reduce(result.error, !state.value.items.isEmpty())
    }
}
