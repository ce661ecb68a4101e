package app.work.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.remote.ListRemoteSource
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VerificationViewModel @Inject constructor(
    val repository: ListRemoteSource,
) : ViewModel() {

    var cursor: String? = null
    var loadingMore: Boolean = false

    private val _state = MutableStateFlow(
        MasterProposalsUiState(
            true,
            emptyList(),
            ProposalsFilter.ALL,
            null,
            false,
            emptyList(),
            false,
            "",
            null,
            "",
            false,
            false,
            null,
            null,
        ),
    )
    val state: StateFlow<MasterProposalsUiState> = _state.asStateFlow()

    /**
     * Creating the ViewModel starts the first request.
     */
    init {
        refresh()
    }

    fun refresh() {
        // Loading is set and the old error cleared before the request starts.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // A null cursor goes out as an empty string; the page is always 0.
            repository.fetchPagedByCursor(cursor.orEmpty(), 0)
        }
    }
}
