package app.booking

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.ItemsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class DateSelectionViewModel @Inject constructor(
    private val repository: ItemsRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    private var todayDate: String = todayDate()
    /**
     * A missing or blank "date" argument falls back to today.
     */
    private val selectedDate: String = savedStateHandle.get<String>("date")
        ?.takeIf { it.isNotBlank() } ?: todayDate


    /**
     * Starts in the loading state, so the screen shows progress before the first load finishes.
     */
    private val _uiState = MutableStateFlow(
        MasterImportUiState(
            loading = true,
            offsetMinutes = 180,
            today = todayDate,
            nowMinute = currentMinute(),
            selectedDate = selectedDate
        )
    )
    val uiState: StateFlow<MasterImportUiState> = _uiState.asStateFlow()

    private var loadedDate: String? = null

    init {
        // Runs in viewModelScope, so the load is cancelled when the ViewModel is cleared.
        viewModelScope.launch { loadInitialData() }
    }
}
