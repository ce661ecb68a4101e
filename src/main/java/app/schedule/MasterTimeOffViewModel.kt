/*
 * Loads a master's vacations from the repository and creates or deletes them, publishing each
 * change as a new MasterTimeOffUiState through a read-only StateFlow. Each action first updates
 * the state synchronously, then runs repository work in viewModelScope and copies the repository's
 * current vacations back in. A save rejected with conflicting bookings can be resent through
 * confirmReschedule with confirmation. Deleting takes two steps: requestDelete stores the id, then
 * delete acts on it.
 */
package app.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.MasterScheduleRepository
import com.fenveza.core.model.MasterScheduleBreak as VacationRecord
import java.time.LocalDate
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
    /**
     * The only writable copy of the state; every change goes through update, so each one copies
     * the latest value.
     */
    private val uiState = MutableStateFlow(MasterTimeOffUiState())

    internal val uiStateFlow: StateFlow<MasterTimeOffUiState> = uiState.asStateFlow()

    init {
        // Loading starts as soon as the view model is created, which matches the default loading =
        // true.
        refresh()
    }

    internal fun refresh() {
        // Earlier load and action errors are cleared so a retry shows no stale message while it
        // loads.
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
                // An unauthorized error also sets loggedOut; any other error only fills error and
                // leaves loggedOut as it was.
                if (info.code == ErrorCode.Unauth) {
                    uiState.update { it.copy(loading = false, error = info, loggedOut = true) }
                } else {
                    uiState.update { it.copy(loading = false, error = info) }
                }
            }
        }
    }

    internal fun saveVacation(draft: MasterVacationDraft, confirmScheduleConflict: Boolean) {
        // Conflicts from a previous attempt are dropped before sending, so each attempt starts
        // with none.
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
                // fails, the save is still reported as done and the list keeps what the
                // repository already holds.
                runCatching { repository.refresh() }
                // On success the draft closes, errors and conflicts clear, and a saved notice is
                // set.
                uiState.update { it.copy(saving = false, form = null, formError = null, actionError = null, notice = "Отпуск сохранён.", conflicts = null, vacations = repository.vacations.value) }
            } catch (t: Throwable) {
                val info = toErrorInfo(t)
                if (info.code == ErrorCode.Unauth) {
                    uiState.update { it.copy(saving = false, loggedOut = true, error = info) }
                } else if (info.code == ErrorCode.Conflict && t.conflictRecords.isNotEmpty()) {
                    // Only a conflict error that carries booking records fills conflicts; the form
                    // stays open with its draft, so confirmReschedule can resend it.
                    uiState.update { it.copy(saving = false, formError = info.message, conflicts = t.conflictRecords) }
                } else {
                    uiState.update { it.copy(saving = false, formError = info.message) }
                }
            }
        }
    }

    internal fun retry() = refresh()

    // The form starts on today's date, for one day.
    internal fun openForm() = uiState.update {
        it.copy(form = MasterVacationDraft(LocalDate.now().toString(), 1, ""), formError = null, notice = null)
    }

    internal fun closeForm() = uiState.update { it.copy(form = null, formError = null) }

    internal fun changeStartDate(value: String) = uiState.update { state -> state.copy(form = state.form?.copy(startDate = value), formError = null) }

    // Day counts are clamped to 1..60; text that is not a number changes nothing.
    internal fun changeDays(value: String) {
        // For example "75" stores 60 and "0" stores 1, while "" or "7a" returns before any update.
        val days = value.toIntOrNull() ?: return
        uiState.update { state -> state.copy(form = state.form?.copy(days = days.coerceIn(1, 60))) }
    }

    // Labels keep at most 40 characters.
    internal fun changeLabel(value: String) = uiState.update { state -> state.copy(form = state.form?.copy(label = value.take(40)), formError = null) }

    internal fun submit() {
        // With no open form this does nothing; the first send never confirms conflicts.
        uiState.value.form?.let { saveVacation(it, false) }
    }

    // The master agreed to move the bookings the days off hit.
    internal fun confirmReschedule() {
        uiState.value.form?.let { saveVacation(it, true) }
    }

    internal fun dismissConflicts() = uiState.update { it.copy(conflicts = null) }

    internal fun requestDelete(item: VacationRecord) = uiState.update { it.copy(deleteId = item.id) }

    internal fun dismissDelete() = uiState.update { it.copy(deleteId = null) }

    internal fun delete() {
        // Without a prior requestDelete there is no id, and the call returns at once.
        val id = uiState.value.deleteId ?: return
        uiState.update { it.copy(saving = true, actionError = null, notice = null) }
        viewModelScope.launch {
            // deleteBreak returns Success or Failure, which is matched here; this path has no try
            // block.
            when (val result = repository.deleteBreak(id)) {
                is Success -> uiState.update { it.copy(saving = false, deleteId = null, vacations = repository.vacations.value) }
                is Failure -> uiState.update {
                    // The pending id is cleared on both outcomes; loggedOut is set only when the
                    // error equals SessionExpiredError.
                    it.copy(saving = false, deleteId = null, actionError = result.error.message, loggedOut = result.error == SessionExpiredError)
                }
            }
        }
    }
}
