/*
 * Drives the chat list screen by paging threads from ChatRepository.fetchThreads into one
 * ChatThreadsUiState flow, with one list per tab (incoming or archived). loadThreads replaces the
 * list with the first page, loadMore appends the page named by nextCursor, and setShowArchived
 * clears the list and reloads it. loadJob and loadMoreJob hold the running requests. A full reload
 * cancels both, so a page from an older request cannot land in a newer list. Every failure goes
 * through handleError: a first-page failure fills error, while a next-page failure fills
 * actionError.
 */
package app.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.BookingErrorDefaults
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.ChatRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ChatListViewModel @Inject constructor(
    private val repository: ChatRepository,
) : ViewModel() {
    /**
     * nowMillis is taken once, at construction; nothing in this class updates it afterwards.
     */
    private val state = MutableStateFlow(
        ChatThreadsUiState(
            loading = true,
            showArchived = false,
            items = emptyList(),
            unreadTotal = 0,
            nextCursor = null,
            loadingMore = false,
            error = null,
            actionError = null,
            loggedOut = false,
            fromCache = false,
            nowMillis = System.currentTimeMillis(),
        ),
    )
    val uiState: StateFlow<ChatThreadsUiState> = state.asStateFlow()

    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null
    private var started = false

    init {
        loadThreads()
    }

    /** Перезагружает список с первой страницы, отменяя текущие загрузки. */
    fun loadThreads() {
        loadJob?.cancel()
        loadMoreJob?.cancel()
        // The tab is read before the launch, so the request uses the tab that was current at the
        // call.
        val showArchived = state.value.showArchived
        state.update { it.copy(loading = true, loadingMore = false, error = null, actionError = null) }
        loadJob =
            viewModelScope.launch {
                // A null cursor asks for the first page. On success the items are replaced rather
                // than appended, and unreadTotal and fromCache come from that page.
                repository.fetchThreads(archived = showArchived, cursor = null).fold(
                    onSuccess = { page ->
                        state.update {
                            it.copy(
                                loading = false,
                                items = page.items,
                                nextCursor = page.nextCursor,
                                unreadTotal = page.unreadTotal,
                                fromCache = page.fromCache,
                            )
                        }
                    },
                    onFailure = { err ->
                        val info = err as? ErrorInfo ?: BookingErrorDefaults.defaultError
                        handleError(info, actionError = false)
                    },
                )
            }
    }

    /** The tab's first page again (retry, refresh). */
    fun load() = loadThreads()

    /**
     * Appends the next page; only threads not shown yet are added, so [a, b] plus a page [b, c]
     * gives [a, b, c]. A failure keeps the list and shows the error as an action error.
     */
    fun loadMore() {
        // A null cursor means there is no further page, so nothing is requested.
        val cursor = state.value.nextCursor ?: return
        // At most one append runs at a time, and none runs while a full load is in progress.
        if (state.value.loading || loadMoreJob?.isActive == true) return
        val showArchived = state.value.showArchived
        state.update { it.copy(loadingMore = true) }
        loadMoreJob =
            viewModelScope.launch {
                when (val result = repository.fetchThreads(cursor = cursor, archived = showArchived)) {
                    is Success -> state.update { current ->
                        val knownIds = current.items.mapTo(LinkedHashSet()) { it.id }
                        // Deduplication is by id and keeps the existing entry and order.
                        // unreadTotal is overwritten with the newest page's value rather than
                        // summed.
                        current.copy(
                            items = current.items + result.value.items.filter { it.id !in knownIds },
                            unreadTotal = result.value.unreadTotal,
                            nextCursor = result.value.nextCursor,
                            loadingMore = false,
                        )
                    }
                    is Failure -> handleError(result.error, actionError = true)
                }
            }
    }

    /**
     * Only actionError is cleared; a first-page error stays on screen.
     */
    fun dismissActionError() = state.update { it.copy(actionError = null) }

    fun showIncoming() = setShowArchived(false)

    fun showArchived() = setShowArchived(true)

    fun setShowArchived(show: Boolean) {
        // Choosing the tab that is already shown does nothing, so no reload happens.
        if (state.value.showArchived == show) return
        // The list and cursor are cleared first so the old tab's threads are not shown and its
        // cursor cannot feed loadMore. loadThreads then reads the new showArchived value.
        state.update { it.copy(showArchived = show, items = emptyList(), nextCursor = null) }
        loadThreads()
    }

    /**
     * Истёкшая сессия переводит в [ChatThreadsUiState.loggedOut]; иначе ошибка попадает
     * в [ChatThreadsUiState.actionError] или [ChatThreadsUiState.error].
     */
    private fun handleError(error: ErrorInfo, actionError: Boolean) {
        // Session expiry stores no error; it stops both loading flags and raises loggedOut.
        if (error is SessionExpiredError) {
            state.update { it.copy(loading = false, loadingMore = false, loggedOut = true) }
        } else {
            state.update {
                // Both branches also stop both loading flags, so the progress indicators end
                // whichever kind of error occurs.
                if (actionError) {
                    it.copy(loading = false, loadingMore = false, actionError = error)
                } else {
                    it.copy(loading = false, loadingMore = false, error = error)
                }
            }
        }
    }
}

/** [kotlin.Result.fold] for the app's Result: the failure side gets the [ErrorInfo]. */
private inline fun <T, R> Result<T>.fold(onSuccess: (T) -> R, onFailure: (ErrorInfo) -> R): R =
    when (this) {
        is Success -> onSuccess(value)
        is Failure -> onFailure(error)
    }
