/*
 * Loads a paged list of favorite master cards and publishes each change as one immutable state in
 * a StateFlow. load fetches the first page and replaces the list, while loadMore appends the page
 * after the stored cursor and skips cards whose master id is already listed. Both keep their
 * errors apart and turn a session-expired failure into loggedOut. load cancels any running request
 * first, so a late reply from an older request cannot overwrite newer state.
 */
package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.CatalogRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class FavoritesViewModel @Inject constructor(private val repository: CatalogRepository) :
    ViewModel() {

    /**
     * Starts in the loading state so the screen shows progress until the first request, started
     * from init, has answered.
     */
    private val _uiState =
        MutableStateFlow(FavoritesUiState(true, emptyList(), null, false, false, null, null, false))
    val uiState: StateFlow<FavoritesUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null

    init {
        load()
    }

    fun load() {
        // Cancelling both jobs leaves only the newest first-page request able to write state;
        // items are kept, so the old list stays visible while reloading.
        loadJob?.cancel(null)
        loadMoreJob?.cancel(null)
        // loadingMore is cleared here because the cancelled next-page job never reaches its own
        // reset, and the guard in loadMore would otherwise stay blocked.
        _uiState.update { state ->
            state.copy(
                loading = true,
                loadingMore = false,
                error = null,
                loadMoreError = null
            )
        }
        loadJob = viewModelScope.launch { fetchFavorites() }
    }

    // The first page (CoroutineTask case 7). A signed-out answer sets loggedOut, which the screen
    // turns into the way to sign-in.
    private suspend fun fetchFavorites() {
        when (val favorites = repository.getFavorites()) {
            is Success -> _uiState.update { state ->
                val page = favorites.data
                state.copy(loading = false, items = page.items, nextCursor = page.nextCursor, fromCache = page.fromCache)
            }
            is Failure -> _uiState.update { state ->
                if (favorites.error is SessionExpiredError) {
                    state.copy(loading = false, loggedOut = true)
                } else {
                    state.copy(loading = false, error = favorites.error)
                }
            }
        }
    }

    /** The next page after nextCursor; nothing while a load runs or when there is no next page. */
    fun loadMore() {
        val current = _uiState.value
        val cursor = current.nextCursor ?: return
        if (current.loading || current.loadingMore) return
        _uiState.update { it.copy(loadingMore = true, loadMoreError = null) }
        loadMoreJob = viewModelScope.launch {
            when (val favorites = repository.getFavorites(cursor)) {
                // A master already shown is not added twice: the list's keys are the master ids.
                is Success -> _uiState.update { state ->
                    val added = favorites.data.items.filter { card -> state.items.none { it.masterId == card.masterId } }
                    // With A and B listed and a page of B and C, only C is appended; nextCursor
                    // still moves on even when every card was a duplicate.
                    state.copy(loadingMore = false, items = state.items + added, nextCursor = favorites.data.nextCursor)
                }
                is Failure -> _uiState.update { state ->
                    if (favorites.error is SessionExpiredError) {
                        state.copy(loadingMore = false, loggedOut = true)
                    } else {
                        state.copy(loadingMore = false, loadMoreError = favorites.error)
                    }
                }
            }
        }
    }
}
