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
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.cyralor.SuspendTask

@HiltViewModel
class NotificationsViewModel @Inject constructor(val repository: NotificationRepository) : ViewModel() {

    /**
     * Positional arguments follow NotificationsUiState's constructor order; reordering its fields
     * silently shifts these values.
     */
    private val _state = MutableStateFlow(
        NotificationsUiState(
            true,
            emptyList(),
            0,
            NotificationsFilter.ALL,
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
        // Starts work on creation; viewModelScope cancels it when the ViewModel is cleared.
        viewModelScope.launch(block = SuspendTask(this, null, 11))
    }

    /**
     * replace true swaps the list for the new page; false appends it.
     */
    private fun applyResult(result: Result<NotificationPageResult>, replace: Boolean) {
        when (result) {
            is Success -> _state.update { current ->
                val items = if (replace) result.value.items else {
                    // Drops incoming items whose id is already shown, e.g. existing ids 1,2 plus
                    // page 2,3 gives 1,2,3.
                    val existingIds = current.items.mapTo(HashSet()) { item -> item.id }
                    current.items + result.value.items.filterNot { item -> item.id in existingIds }
                }
                // Success clears error but leaves actionError as it was.
                current.copy(
                    isLoading = false,
                    items = items,
                    unreadTotal = result.value.unreadTotal,
                    error = null,
                    isLoadingMore = false,
                    nextCursor = result.value.nextCursor,
                    updatedAtMillis = System.currentTimeMillis(),
                )
            }
            is Failure -> {
                // Loading flags are cleared even when applyError then only marks a logout.
                _state.update { it.copy(isLoading = false, isLoadingMore = false) }
                applyError(result.error)
            }
        }
    }

    private fun applyError(error: ErrorInfo) {
        // An expired session only sets loggedOut; the screen reacts by leaving.
        if (error == SessionExpiredError) {
            _state.update { it.copy(loggedOut = true) }
        } else {
            _state.update {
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
