package app.support.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.support.SupportRepository
import app.support.SupportTicketsResult
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel class SupportViewModel @Inject constructor(
    private val repository: SupportRepository,
) : ViewModel() {
    /**
     * Starts with loading true, so the first frame shows progress instead of an empty list before
     * loadInitial finishes.
     */
    private val ticketsState = MutableStateFlow(SupportUiState(loading = true, tickets = emptyList(), ticketsError = null, nextCursor = null, loadingMore = false, moreError = null, topic = null, message = "", submitting = false, submitError = null, createdTicketId = null, loggedOut = false))
    val uiState: StateFlow<SupportUiState> = ticketsState.asStateFlow()
    private var query: String? = null

    init { loadInitial() }

    /**
     * Loads with no cursor and replaces the list rather than appending. The job runs in
     * viewModelScope, so it is cancelled when the view model is cleared.
     */
    fun loadInitial() { viewModelScope.launch {
        ticketsState.update { it.copy(loading = true, ticketsError = null) }
        when (val page = repository.listTickets(cursor = null)) {
            is Success -> applyPage(page.value, append = false)
            is Failure -> fail(page.error) { copy(loading = false, ticketsError = it) }
        }
    } }

    /** The next page after [SupportUiState.nextCursor]; one load at a time. */
    fun loadMoreTickets() {
        val cursor = ticketsState.value.nextCursor ?: return
        if (ticketsState.value.loadingMore) return
        ticketsState.update { it.copy(loadingMore = true, moreError = null) }
        viewModelScope.launch {
            when (val page = repository.listTickets(cursor)) {
                is Success -> applyPage(page.value, append = true)
                is Failure -> fail(page.error) { copy(loadingMore = false, moreError = it) }
            }
        }
    }

    // An edit after a failed send drops its key, so the next send is a new request.
    fun selectTopic(option: SupportOption) {
        if (ticketsState.value.submitError != null) query = null
        ticketsState.update { it.copy(topic = option, submitError = null) }
    }

    /** Text over 2000 characters is not taken. */
    fun changeMessage(message: String) {
        if (message.length > 2000) return
        if (ticketsState.value.submitError != null) query = null
        ticketsState.update { it.copy(message = message, submitError = null) }
    }

    /**
     * Sends the ticket when a topic is chosen and the text is not blank and at most 2000
     * characters. A retried send reuses its key, so the server makes one ticket of it; the new
     * ticket's id then opens it.
     */
    fun submit() {
        val state = ticketsState.value
        val topic = state.topic ?: return
        if (state.message.isBlank() || state.message.length > 2000 || state.submitting) return
        val key = query ?: UUID.randomUUID().toString()
        query = key
        ticketsState.update { it.copy(submitting = true, submitError = null) }
        viewModelScope.launch {
            when (val result = repository.createTicket(topic.title, state.message.trim(), topic.code, key)) {
                is Success -> {
                    query = null
                    ticketsState.update { it.copy(message = "", submitting = false, createdTicketId = result.value.id) }
                    loadInitial()
                }
                is Failure -> {
                    if (result.error == SessionExpiredError) query = null
                    fail(result.error) { copy(submitting = false, submitError = it) }
                }
            }
        }
    }

    fun onTicketNavigated() = ticketsState.update { it.copy(createdTicketId = null) }

    fun dismissSubmitError() = ticketsState.update { it.copy(submitError = null) }

    // An expired session signs out; any other error goes where [show] puts it.
    private fun fail(error: ErrorInfo, show: SupportUiState.(ErrorInfo) -> SupportUiState) = ticketsState.update {
        if (error == SessionExpiredError) it.copy(loading = false, loadingMore = false, submitting = false, loggedOut = true) else it.show(error)
    }

    // When appending, tickets already in the list are skipped so a page overlap doesn't duplicate them.
    private fun applyPage(page: SupportTicketsResult, append: Boolean) { ticketsState.update { current ->
        current.copy(loading = false, tickets = if (append) current.tickets + page.items.filter { item -> current.tickets.none { it.id == item.id } } else page.items, ticketsError = null, nextCursor = page.nextCursor, loadingMore = false, moreError = null)
    } }
}
