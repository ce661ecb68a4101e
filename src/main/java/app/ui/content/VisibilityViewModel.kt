/*
 * Loads the visibility setting when created and exposes it as a StateFlow. The switch edits only
 * draftHidden, and save sends it to the repository only when it differs from the stored value. A
 * successful load or save aligns the draft with the value returned, and an expired session during
 * save sets loggedOut instead of an error.
 */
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
import app.britera.state.SessionExpiredError
import javax.inject.Inject

@HiltViewModel
class VisibilityViewModel @Inject constructor(private val repository: VisibilityRepository) : ViewModel() {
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
        // A reload clears saved and both errors. The draft is replaced only on success, and a
        // failed load keeps the previous visibility.
        mutableState.update { it.copy(loading = true, saved = false, error = null, saveError = null) }
        viewModelScope.launch {
            when (val result = repository.getVisibility()) {
                is Failure -> mutableState.update {
                    it.copy(loading = false, error = result.error)
                }
                is Success -> mutableState.update {
                    val visibility = result.value
                    it.copy(loading = false, visibility = visibility, draftHidden = visibility.hidden)
                }
            }
        }
    }

    fun retry() = loadVisibility()

    /** The switch means visible, the state stores hidden, so the value is inverted. */
    fun toggle(visible: Boolean) {
        mutableState.update { it.copy(draftHidden = !visible, saved = false, error = null, saveError = null) }
    }

    /** Saves the draft; an expired session signs out, another failure keeps the draft with its error. */
    fun save() {
        val current = mutableState.value
        // Saving is skipped when nothing changed: with hidden = false, toggle(true) sets
        // draftHidden to false, so save returns at once.
        if (current.saving || current.draftHidden == current.visibility.hidden) return
        mutableState.update { it.copy(saving = true, saved = false, saveError = null) }
        viewModelScope.launch {
            // Sends the draft from the snapshot, so a toggle during the request does not change
            // what is saved.
            when (val result = repository.updateVisibility(current.draftHidden)) {
                is Failure -> mutableState.update {
                    if (result.error == SessionExpiredError) it.copy(saving = false, loggedOut = true)
                    else it.copy(saving = false, saveError = result.error)
                }
                is Success -> mutableState.update {
                    // The returned value also resets the draft, so a toggle made during the
                    // request is overwritten.
                    it.copy(saving = false, saved = true, visibility = result.value, draftHidden = result.value.hidden)
                }
            }
        }
    }

}
