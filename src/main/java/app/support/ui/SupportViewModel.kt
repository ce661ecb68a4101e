package app.support.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.support.SupportRepository
import app.support.SupportTicketsResult
import dagger.hilt.android.lifecycle.HiltViewModel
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
        applyPage(repository.loadTickets(cursor = null), append = false)
    } }

    // When appending, tickets already in the list are skipped so a page overlap doesn't duplicate them.
    private fun applyPage(page: SupportTicketsResult, append: Boolean) { ticketsState.update { current ->
        current.copy(loading = false, tickets = if (append) current.tickets + page.items.filter { item -> current.tickets.none { it.id == item.id } } else page.items, ticketsError = null, nextCursor = page.nextCursor, loadingMore = false, moreError = null)
    } }
}
