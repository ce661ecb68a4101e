package app.chat

import app.booking.ui.JournalHeader
import app.database.SyncDatabase
import app.http.fetchData
import app.britera.state.Conflict
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.britera.state.Validation
import app.push.CoroutineTask
import app.remote.ApiCallLambda
import app.sync.BottomBar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

object ChatThreadEffect {
    suspend fun submitReport(
        viewModel: ChatThreadsViewModel,
        uiState: ChatThreadUiState,
        offerId: String,
        idemKey: String,
    ) {
        val state = viewModel.state
        // Clears the previous failure before the request, so no stale error shows while reporting.
        state.update { it.copy(reportFailure = null, reporting = true) }
        val comment = uiState.reportComment.trim()
        val result = fetchData(
            viewModel.complaintsRepository.client,
            ApiCallLambda(viewModel.complaintsRepository, offerId, uiState.reportReason, comment, idemKey, null, 3),
        )
        when (result) {
            is Success -> {
                viewModel.draftText = null
                state.update { it.copy(reporting = false, reportSubmitted = true) }
            }
            is Failure -> {
                if (result.error is SessionExpiredError) {
                    viewModel.draftText = null
                    state.update { it.copy(loggedOut = true, reportOpen = false, reporting = false) }
                } else if (result.error is Conflict && result.error.reason.contains("already_reported", ignoreCase = true)) {
                    // A conflict whose reason contains already_reported ends the same way as
                    // success.
                    viewModel.draftText = null
                    state.update { it.copy(reporting = false, reportSubmitted = true) }
                } else {
                    // Only validation and conflict failures clear draftText; other failures keep
                    // it. The field error comes from the "comment" key.
                    if (result.error is Validation || result.error is Conflict) {
                        viewModel.draftText = null
                    }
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

    suspend fun observeTables(
        database: SyncDatabase,
        sink: FlowCollector<*>,
        tables: IntArray,
        onInvalidated: Array<String>,
    ) {
        val tracker = database.tracker
        val lock = tracker.lock
        lock.lock()
        val syncNeeded = try {
            var shouldSync = false
            // Under the lock each table's observer count rises; a count going from 0 to 1 marks
            // the tracker dirty and forces a sync.
            tables.forEach { if (tracker.counts[it]++ == 0L) { tracker.dirty = true; shouldSync = true } }
            shouldSync || tracker.dirty || tracker.pending
        } finally {
            lock.unlock()
        }
        // The sync runs after the lock is released and before collecting starts.
        if (syncNeeded) {
            withContext(
                BottomBar.databaseContext(database.apiHolder, false),
                CoroutineTask(database, null, 14),
            )
        }
        try {
            database.invalidationTracker.collect(JournalHeader(kotlin.jvm.internal.f0_2(), sink, onInvalidated, tables, 4))
        } finally {
            // Decrementing in finally balances the counts even when collecting fails or is
            // cancelled; a count dropping to 0 marks the tracker dirty.
            lock.lock()
            try {
                var removed = false
                tables.forEach { if (tracker.counts[it]-- == 1L) { removed = true; tracker.dirty = true } }
                removed || tracker.dirty || tracker.pending
            } finally {
                lock.unlock()
            }
        }
    }
}
