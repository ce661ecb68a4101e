/*
 * Holds the notifications screen state in one MutableStateFlow and changes it only through copy
 * updates, as repository calls finish in viewModelScope. The first page is requested from init.
 * Later pages are appended by cursor, with duplicate ids dropped. Marking one item or all items
 * read patches the list and the unread total in place. Every failure goes through applyError: a
 * session expiry becomes loggedOut, and any other error fills the full-screen error when the list
 * is empty or the dismissable action error when it is not.
 */
package notifications

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.push.NotificationPageResult
import app.push.NotificationRepository
import com.fenveza.core.model.NotificationItem
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success

@HiltViewModel
class NotificationsViewModel @Inject constructor(val repository: NotificationRepository) : ViewModel() {

    /**
     * This initial state is shown until the request started by init completes.
     */
    private val _state = MutableStateFlow(
        NotificationsUiState(
            true,
            emptyList(),
            0,
            NotificationFilter.ALL,
            null,
            null,
            false,
            null,
            false,
            false,
            System.currentTimeMillis(),
        )
    )
    val stateFlow: StateFlow<NotificationsUiState> = _state.asStateFlow()

    init {
        load()
    }

    /**
     * Merges a page into state. With replace, the page replaces the whole list; otherwise only
     * unseen items are appended. Both loading flags drop on success and on failure, so neither
     * retry nor loadMore stays blocked.
     */
    private fun applyResult(result: Result<NotificationPageResult>, replace: Boolean) {
        when (result) {
            is Success -> _state.update { current ->
                val items = if (replace) result.value.items else {
                    // For example, shown ids [1, 2] and page ids [2, 3] give [1, 2, 3]; the
                    // HashSet keeps each id lookup constant time.
                    val existingIds = current.items.mapTo(HashSet()) { item -> item.id }
                    current.items + result.value.items.filterNot { item -> item.id in existingIds }
                }
                current.copy(
                    loading = false,
                    items = items,
                    unreadTotal = result.value.unreadTotal,
                    error = null,
                    loadingMore = false,
                    nextCursor = result.value.nextCursor,
                    nowMillis = System.currentTimeMillis(),
                )
            }
            is Failure -> {
                // Clear both loading flags first, because applyError only sets the error fields.
                _state.update { it.copy(loading = false, loadingMore = false) }
                applyError(result.error)
            }
        }
    }

    /** The first page again, replacing the list; errors shown before are cleared. */
    fun load() {
        // Both error fields are cleared so a retry starts from the loading view; passing a null
        // cursor asks for the first page.
        _state.update { it.copy(loading = true, error = null, actionError = null) }
        viewModelScope.launch { applyResult(repository.getNotifications(null), replace = true) }
    }

    /** The next page, appended; nothing when there is none or one is already loading. */
    fun loadMore() {
        val current = _state.value
        // A null cursor means there is no further page. A running first-page load also blocks
        // this, so nothing is appended to a list that is about to be replaced.
        val cursor = current.nextCursor ?: return
        if (current.loadingMore || current.loading) return
        _state.update { it.copy(loadingMore = true) }
        viewModelScope.launch { applyResult(repository.getNotifications(cursor), replace = false) }
    }

    fun selectFilter(filter: NotificationFilter) {
        _state.update { it.copy(filter = filter) }
    }

    /** A tap on a notification marks it read; one already read starts no request. */
    fun open(item: NotificationItem) {
        if (!item.read) {
            viewModelScope.launch { markAsRead(item) }
        }
    }

    private suspend fun markAsRead(item: NotificationItem) {
        // Only the item whose id matches is replaced by the server's copy, and the unread total is
        // taken from the server rather than decremented locally.
        when (val result = repository.markRead(item.id)) {
            is Success -> _state.update { current ->
                val updated = result.value.item
                current.copy(
                    items = current.items.map { if (it.id == updated.id) updated else it },
                    unreadTotal = result.value.unreadTotal,
                )
            }
            is Failure -> applyError(result.error)
        }
    }

    /**
     * The unread total comes from the server's answer; every item shown is marked read locally. The
     * flag is lowered before an error is shown, so the action can be retried.
     */
    fun markAllRead() {
        // Clears any earlier action error so a stale message is not shown during the new attempt.
        _state.update { it.copy(actionError = null, markingAll = true) }
        viewModelScope.launch {
            when (val result = repository.markAllRead()) {
                is Success -> _state.update { current ->
                    current.copy(
                        items = current.items.map { it.copy(read = true) },
                        unreadTotal = result.value,
                        markingAll = false,
                    )
                }
                is Failure -> {
                    _state.update { it.copy(markingAll = false) }
                    applyError(result.error)
                }
            }
        }
    }

    fun dismissActionError() {
        _state.update { it.copy(actionError = null) }
    }

    private fun applyError(error: ErrorInfo) {
        // Compared as a single value, not by type. Session expiry only sets loggedOut, which the
        // screen turns into an onLoggedOut call.
        if (error == SessionExpiredError) {
            _state.update { it.copy(loggedOut = true) }
        } else {
            _state.update {
                // With nothing listed, the error takes the place of the content as the full-screen
                // error state.
                if (it.items.isEmpty()) {
                    it.copy(error = error)
                } else {
                    // With items already shown, keep the list and report the error separately.
                    it.copy(actionError = error)
                }
            }
        }
    }
}
