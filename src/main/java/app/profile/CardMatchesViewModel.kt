package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotation.ClassMarker
import app.remote.MatchRepository
import app.ui.content.StateUpdateCoroutine
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
@ClassMarker
class CardMatchesViewModel @Inject constructor(repository: MatchRepository) : ViewModel() {
    val uiState: MutableStateFlow<ClientCardMatchesUiState>
    val repository: MatchRepository
    /**
     * Read-only view for collectors; writes go through uiState.
     */
    val uiStateFlow: StateFlow<ClientCardMatchesUiState>
    init {
        this.repository = repository
        this.uiState = MutableStateFlow(ClientCardMatchesUiState(loading = true, error = null, loggedOut = false, matches = emptyList(), claimMatch = null, code = "", submitting = false, actionError = null, rejectMatch = null, disputeMatch = null, disputeReason = ""))
        this.uiStateFlow = this.uiState.asStateFlow()
        // Must run after uiState is assigned; called earlier in init, load would read an unset
        // field.
        load()
    }
    fun load() {
        // Sets loading and drops any earlier error before fetching, even though the initial state
        // already has loading true.
        while (true) {
            val prev = uiState.value
            if (uiState.compareAndSet(prev, prev.copy(loading = true, error = null))) break
        }
        viewModelScope.launch(block = StateUpdateCoroutine(this, null, 26))
    }
}
