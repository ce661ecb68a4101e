package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.push.CoroutineTask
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

    private val _uiState =
        MutableStateFlow(FavoritesUiState(true, emptyList(), null, false, false, null, null, false))
    val uiState: StateFlow<FavoritesUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null
    private var loadMoreJob: Job? = null

    init {
        load()
    }

    fun load() {
        // Cancel both jobs so a late result from an older load or page cannot overwrite the new
        // state.
        loadJob?.cancel(null)
        loadMoreJob?.cancel(null)
        // Items are kept while reloading. Only the old errors and the paging flag are reset.
        _uiState.update { state ->
            state.copy(
                loading = true,
                loadingMore = false,
                error = null,
                loadMoreError = null
            )
        }
        // Keep the job so the next load() can cancel it.
        loadJob = viewModelScope.launch(block = CoroutineTask(this, null, 7))
    }

}
