package app.ui.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.OutboxRepository
import app.remote.Stoppable
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MasterAccountViewModel @Inject constructor(
    private val repository: OutboxRepository,
    private val scheduler: Stoppable
) : ViewModel() {
    /**
     * A StateFlow needs a value from construction, so it starts with the first flag true and an
     * empty list.
     */
    private val _state = MutableStateFlow(MasterOutboxUiState(true, emptyList(), false, null, null, null))
    /**
     * Read-only view, so only this class can change the state.
     */
    val state: StateFlow<MasterOutboxUiState> = _state.asStateFlow()

    init {
        viewModelScope.launch {
        }
    }
}
