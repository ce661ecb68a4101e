package app.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.remote.MasterScheduleRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
internal class MasterTimeOffViewModel @Inject constructor(
    private val repository: MasterScheduleRepository,
) : ViewModel() {
    private val uiState = MutableStateFlow(MasterTimeOffUiState())

    internal val uiStateFlow: StateFlow<MasterTimeOffUiState> = uiState.asStateFlow()

    init {
        // The first load starts on creation, so the screen does not need to ask for it.
        refresh()
    }

    internal fun refresh() {
        // Old errors are cleared before the request starts, so a stale message does not stay
        // visible while the new one runs.
        uiState.update { it.copy(loading = true, error = null, actionError = null) }
        viewModelScope.launch {
            try {
                repository.refresh()
                uiState.update { it.copy(
                    loading = false,
                    error = null,
                    vacations = repository.vacations.value,
                ) }
            } catch (t: Throwable) {
                val info = toErrorInfo(t)
                // Only an unauthenticated failure sets loggedOut. Every other failure keeps the
                // user on this screen with error set.
                if (info.code == ErrorCode.Unauth) {
                    uiState.update { it.copy(loading = false, error = info, loggedOut = true) }
                } else {
                    uiState.update { it.copy(loading = false, error = info) }
                }
            }
        }
    }

    internal fun saveVacation(draft: MasterVacationDraft, confirmScheduleConflict: Boolean) {
        // Closing the conflict dialog first means a retry starts from a clean state. The dialog
        // reopens only if the server reports conflicts again.
        uiState.update { it.copy(conflicts = null, saving = true, actionError = null) }
        viewModelScope.launch {
            try {
                repository.createVacation(
                    MasterTimeOffInput(
                        startDate = draft.startDate,
                        days = draft.days,
                        title = draft.label,
                        confirmScheduleConflict = confirmScheduleConflict,
                    ),
                )
                // The list is fetched again so it includes the new vacation. If this refresh
                // throws, it reaches the same catch as a failed save, even though the create
                // succeeded.
                repository.refresh()
                uiState.update { it.copy(saving = false, form = null, formError = null, actionError = null, notice = "Отпуск сохранён.", conflicts = null, vacations = repository.vacations.value) }
            } catch (t: Throwable) {
                val info = toErrorInfo(t)
                if (info.code == ErrorCode.Unauth) {
                    uiState.update { it.copy(saving = false, loggedOut = true, error = info) }
                } else if (info.code == ErrorCode.Conflict && info.conflictRecords.isNotEmpty()) {
                    uiState.update { it.copy(saving = false, formError = info.message, conflicts = info.conflictRecords) }
                } else {
                    uiState.update { it.copy(saving = false, formError = info.message) }
                }
            }
        }
    }
}
