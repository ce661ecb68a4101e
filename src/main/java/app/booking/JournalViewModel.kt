/*
 * Loads one master's day for the "date" argument and exposes it as a read-only MasterDayUiState
 * flow, refreshing todayDate on each load.
 */
package app.booking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import kotlinx.coroutines.launch
import app.remote.MasterDayRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class JournalViewModel @Inject constructor(
    private val repository: MasterDayRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * A missing "date" argument becomes an empty string, which is passed to findDayByDate as is.
     */
    private val date = savedStateHandle.get<String>("date") ?: ""
    /**
     * Starts in the loading state with today's date and no day, no error and no logout.
     */
    private val uiState = MutableStateFlow(
        MasterDayUiState(true, date, todayDate(), null, null, false)
    )
    val state: StateFlow<MasterDayUiState> = uiState.asStateFlow()

    fun updateToday() {
        val newToday = todayDate()
        uiState.update { state ->
            if (state.todayDate == newToday) state else state.copy(todayDate = newToday)
        }
    }

    /** Reads the day; an expired session only sets loggedOut, other failures show as the error. */
    fun load() {
        updateToday()
        // Each load clears the previous error and sets loading before the request starts.
        uiState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val result = repository.findDayByDate(date)) {
                is Success -> uiState.update { it.copy(loading = false, day = result.value) }
                is Failure -> uiState.update {
                    if (result.error == SessionExpiredError) it.copy(loading = false, loggedOut = true)
                    else it.copy(loading = false, error = result.error)
                }
            }
        }
    }
}
