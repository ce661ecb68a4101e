/*
 * Holds the state of one support ticket screen in a single StateFlow and changes it from
 * repository calls run in viewModelScope. loadPage has to run first: it stores the ticket id in
 * `page`, which every later call sends, and the earlier cursor in `loadedPage`, which loadEarlier
 * uses to page back. Reply, close and rating share the `submitting` flag and report failures as
 * actionError, while a failed page load sets error; a SessionExpiredError sets loggedOut instead.
 */
package app.support.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Failure
import app.britera.state.ErrorInfo
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.support.SupportRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class TicketViewModel @Inject constructor(
    private val repository: SupportRepository,
) : ViewModel() {
    /**
     * Starts in loading with no ticket, so the screen waits for loadPage; a dialog of NONE means
     * no dialog is open.
     */
    private val _state = MutableStateFlow(
        app.support.ui.SupportTicketUiState(
            loading = true,
            ticket = null,
            messages = emptyList(),
            hasEarlier = false,
            loadingEarlier = false,
            error = null,
            actionError = null,
            replyText = "",
            dialog = app.support.ui.ActionKind.NONE,
            submitting = false,
            loggedOut = false,
        ),
    )
    val state: StateFlow<SupportTicketUiState> = _state.asStateFlow()
    /**
     * Ticket id sent with every repository call; it stays 0 until loadPage receives a positive
     * value.
     */
    private var page = 0
    /**
     * Cursor for the page before the oldest message shown; null while the first page loads or when
     * no older page exists, and a null value makes the no-argument loadEarlier do nothing.
     */
    private var loadedPage: Int? = null
    /**
     * Key of the reply being sent; it is kept after most failures so the next sendReply passes the
     * same key.
     */
    private var text: String? = null

    fun loadPage(value: Int) {
        // For example, loadPage(5) called twice loads the ticket once, but a second call after a
        // failed load still goes through because ticket is still null.
        if (value <= 0 || (page == value && _state.value.ticket != null)) return
        page = value
        // Cleared first so loadEarlier cannot page back with the previous ticket's cursor while
        // the new ticket loads.
        loadedPage = null
        viewModelScope.launch {
            _state.update {
                it.copy(
                    loading = true,
                    loadingEarlier = false,
                    error = null,
                    actionError = null,
                    ticket = null,
                    messages = emptyList(),
                    hasEarlier = false,
                )
            }
            val result = repository.getTicketHistory(value, null)
            // A response for an id that is no longer requested is dropped.
            if (page != value) return@launch
            when (result) {
                is Failure -> setError(result.error, action = false)
                is Success -> {
                    val history = result.value
                    // A null cursor means the oldest page is already shown, so hasEarlier becomes
                    // false.
                    loadedPage = history.earlierCursor
                    _state.update {
                        it.copy(
                            loading = false,
                            ticket = history.detail.ticket,
                            messages = history.detail.messages,
                            hasEarlier = loadedPage != null,
                            error = null,
                        )
                    }
                }
            }
        }
    }

    /**
     * Failures go to actionError rather than error, so the messages already loaded stay on screen.
     */
    fun loadEarlier(before: Int) {
        viewModelScope.launch {
            _state.update { it.copy(loadingEarlier = true, actionError = null) }
            when (val result = repository.getTicketHistory(page, before)) {
                is Failure -> {
                    _state.update { it.copy(loadingEarlier = false) }
                    setError(result.error, action = true)
                }
                is Success -> {
                    val history = result.value
                    loadedPage = history.earlierCursor
                    _state.update {
                        // Older messages already shown are skipped before prepending.
                        val known = it.messages.mapTo(mutableSetOf()) { message -> message.id }
                        val earlier = history.detail.messages.filterNot { message ->
                            message.id in known
                        }
                        // For example, shown ids 3 and 4 plus a response with 1, 2 and 3 give the
                        // list 1, 2, 3, 4.
                        it.copy(
                            loadingEarlier = false,
                            messages = earlier + it.messages,
                            hasEarlier = loadedPage != null,
                        )
                    }
                }
            }
        }
    }

    /** The page before the oldest message shown, when there is one and none is loading. */
    fun loadEarlier() {
        val before = loadedPage ?: return
        // Checking the flag stops a second request for the same page from starting while one is
        // still running.
        if (!_state.value.loadingEarlier) loadEarlier(before)
    }

    fun showDialog(kind: ActionKind) = _state.update { it.copy(dialog = kind, actionError = null) }

    /** Text over 2000 characters is not taken. */
    fun changeReply(value: String) {
        if (value.length <= 2000) _state.update { it.copy(replyText = value) }
    }

    fun dismissActionError() = _state.update { it.copy(actionError = null) }

    /**
     * Sends the reply when it is not blank, at most 2000 characters and nothing is being sent. A
     * retried reply reuses its key; the answer's message joins the list unless it is there already.
     */
    fun sendReply() {
        val current = _state.value
        if (current.replyText.isBlank() || current.replyText.length > 2000 || current.submitting) return
        // The first attempt creates a random UUID, and a retry after a failure sends that same key
        // again.
        val key = text ?: UUID.randomUUID().toString()
        text = key
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, actionError = null) }
            // The snapshot taken before launch is trimmed and sent, so edits made while the reply
            // is sending do not become part of it.
            when (val result = repository.addReply(page, current.replyText.trim(), key)) {
                is Failure -> {
                    _state.update { it.copy(submitting = false) }
                    // After a session expiry the key is dropped, so the next reply gets a new one.
                    if (result.error == SessionExpiredError) text = null
                    setError(result.error, action = true)
                }
                is Success -> {
                    text = null
                    val reply = result.value
                    _state.update {
                        val message = reply.message
                        // A message whose id is already listed is not appended again, and a null
                        // message leaves the list unchanged.
                        val messages = if (message != null && it.messages.none { m -> m.id == message.id }) it.messages + message else it.messages
                        it.copy(ticket = reply.ticket, messages = messages, replyText = "", dialog = ActionKind.NONE, submitting = false)
                    }
                }
            }
        }
    }

    /**
     * On failure the dialog stays open and actionError is set; on success the dialog closes and
     * the returned ticket replaces the one shown.
     */
    fun confirmClose() {
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, actionError = null) }
            when (val result = repository.closeTicket(page)) {
                is Failure -> {
                    _state.update { it.copy(submitting = false) }
                    setError(result.error, action = true)
                }
                is Success -> _state.update {
                    it.copy(ticket = result.value, dialog = ActionKind.NONE, submitting = false)
                }
            }
        }
    }

    /**
     * Sends the star count as it is given and, on success, shows the returned ticket and closes
     * the dialog.
     */
    fun submitRating(stars: Int) {
        viewModelScope.launch {
            _state.update { it.copy(submitting = true, actionError = null) }
            when (val result = repository.rateTicket(page, stars)) {
                is Failure -> {
                    _state.update { it.copy(submitting = false) }
                    setError(result.error, action = true)
                }
                is Success -> _state.update {
                    it.copy(ticket = result.value, dialog = ActionKind.NONE, submitting = false)
                }
            }
        }
    }

    companion object {
        val RATING_RANGE = 1..5

        /**
         * Written as an extension in the companion so it can reach the private _state. A session
         * expiry clears both loading flags and sets loggedOut, whatever `action` is. Any other
         * error sets actionError for actions, or ends loading and sets error for a page load.
         */
        private fun TicketViewModel.setError(error: ErrorInfo, action: Boolean) = when (error) {
            SessionExpiredError -> _state.update {
                it.copy(loading = false, loadingEarlier = false, loggedOut = true)
            }

            else -> _state.update {
                if (action) it.copy(actionError = error) else it.copy(loading = false, error = error)
            }
        }
    }
}
