package app.ui.content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.VisibilityRepository
import com.fenveza.core.model.MasterVisibility
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class VisibilityViewModel(private val repository: VisibilityRepository) : ViewModel() {
    /**
     * Starts in the loading state because init loads at once. A default MasterVisibility is shown
     * until then.
     */
    private val mutableState = MutableStateFlow(
        MasterVisibilityUiState(
            loading = true,
            visibility = MasterVisibility(),
            draftHidden = false,
            saving = false,
            saved = false,
            error = null,
            saveError = null,
            loggedOut = false,
        )
    )

    val state: StateFlow<MasterVisibilityUiState> = mutableState.asStateFlow()

    init {
        loadVisibility()
    }

    fun loadVisibility() {
        // Each reload clears the saved flag and both errors.
        mutableState.update { it.copy(loading = true, saved = false, error = null, saveError = null) }
        // No job is kept, so overlapping loads are not cancelled and the last response to arrive
        // wins.
        viewModelScope.launch {
            when (val result = repository.getVisibilityCatching()) {
                is Failure -> mutableState.update {
                    // On failure the previous visibility and draft are kept.
                    it.copy(loading = false, error = result.error)
                }
                is Success -> mutableState.update {
                    val visibility = result.value
                    // Success resets the draft to the server value, discarding any unsaved toggle.
                    it.copy(loading = false, visibility = visibility, draftHidden = visibility.isHidden)
                }
            }
        }
    }

}
