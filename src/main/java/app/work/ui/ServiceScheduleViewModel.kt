package app.work.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.annotations.Keep
import app.remote.RecoveryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Расписание места или функции. `kind`, `id` и `name` берутся из [SavedStateHandle].
 */
@HiltViewModel
@Keep
class ServiceScheduleViewModel @Inject constructor(
    private val repository: RecoveryRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * A missing "id" falls back to 0 and a missing "kind" to "service". Both are read once and
     * used by every load.
     */
    val id: Int = savedStateHandle.get<Int>("id") ?: 0
    val kind: String = savedStateHandle.get<String>("kind") ?: "service"
    /**
     * Starts with loading set and no days, so isValid stays false until the first load fills days.
     */
    private val _state = MutableStateFlow(
        MasterServiceScheduleUiState(
            title = savedStateHandle.get<String>("name") ?: "",
            loading = true,
            error = null,
            days = emptyList(),
            bufferMinutes = 0,
            slotDurationMinutes = 30,
            saving = false,
            saved = false,
            actionError = null,
            loggedOut = false,
        ),
    )
    val state: StateFlow<MasterServiceScheduleUiState> = _state.asStateFlow()
    init { load() }

    fun load() {
        // Clears the previous error before fetching. The result replaces only days, buffer and
        // slot duration, and the title stays as passed in.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val schedule = repository.getSchedule(kind, id)
            _state.update {
                it.copy(
                    loading = false,
                    days = schedule.days,
                    bufferMinutes = schedule.bufferMinutes,
                    slotDurationMinutes = schedule.slotDurationMinutes,
                )
            }
        }
    }
}
