/*
 * ServiceScheduleViewModel loads the schedule for the kind and id taken from saved state, exposes
 * it as a StateFlow, and saves edits back through the repository. Every change goes through
 * _state.update. Day edits clear saved and actionError so stale feedback disappears.
 * SessionExpiredError from either call sets loggedOut instead of an error field.
 */
package app.work.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.annotation.Keep
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import com.fenveza.core.model.MasterScheduleDayRequest
import com.fenveza.core.model.MasterScheduleUpdateRequest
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
     * A missing id falls back to 0 and a missing kind to "service". Both stay fixed for the
     * ViewModel's lifetime and are sent with every call.
     */
    val id: Int = savedStateHandle.get<Int>("id") ?: 0
    val kind: String = savedStateHandle.get<String>("kind") ?: "service"
    /**
     * The state starts loading, with no days, a 30-minute slot and Create mode, until load reports
     * whether the schedule is the service's own.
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
            editorMode = ServiceEditorMode.Create,
        ),
    )
    val state: StateFlow<MasterServiceScheduleUiState> = _state.asStateFlow()
    /**
     * init comes after _state is initialized; if it ran earlier, load would see _state as null.
     */
    init { load() }

    fun load() {
        // Clearing error here lets retry hide the previous failure while the new request runs.
        _state.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            when (val result = repository.getSchedule(kind, id)) {
                is Success -> {
                    // schedule.own picks the editor mode: true gives Edit, false gives Create.
                    val schedule = result.value
                    _state.update {
                        it.copy(
                            loading = false,
                            days = schedule.days,
                            bufferMinutes = schedule.bufferMinutes,
                            slotDurationMinutes = schedule.slotDurationMinutes,
                            editorMode = if (schedule.own) ServiceEditorMode.Edit else ServiceEditorMode.Create,
                        )
                    }
                }
                is Failure -> _state.update {
                    // A session error only sets loggedOut and leaves error null.
                    if (result.error == SessionExpiredError) it.copy(loading = false, loggedOut = true)
                    else it.copy(loading = false, error = result.error)
                }
            }
        }
    }

    fun retry() = load()

    /**
     * change is applied to the day with the matching weekday. An unknown weekday leaves days as
     * they were but still clears saved and actionError.
     */
    private fun changeDay(weekday: Int, change: (com.fenveza.core.model.MasterScheduleDay) -> com.fenveza.core.model.MasterScheduleDay) =
        _state.update { s -> s.copy(days = s.days.map { day -> if (day.weekday == weekday) change(day) else day }, saved = false, actionError = null) }

    /** A day switched on without hours gets the 09:00-18:00 its row shows. */
    fun toggleDay(weekday: Int) = changeDay(weekday) { day ->
        day.copy(isWorking = !day.isWorking, start = day.start ?: "09:00", end = day.end ?: "18:00")
    }

    /**
     * The value is stored unparsed, and isValid parses it later. For example, start "10:00" with
     * end "09:00" makes the week invalid, so save does nothing. A start and end that both fail to
     * parse compare -1 < -1, which is also invalid.
     */
    fun changeTime(weekday: Int, isStart: Boolean, value: String) =
        changeDay(weekday) { day -> if (isStart) day.copy(start = value) else day.copy(end = value) }

    /**
     * Unlike day edits, a slot change leaves actionError as it is.
     */
    fun changeSlot(minutes: Int) = _state.update { it.copy(slotDurationMinutes = minutes, saved = false) }

    /** Saves only a valid week: a working day at least, each starting before it ends. */
    fun save() {
        val current = _state.value
        // A repeated tap while saving is dropped. An invalid week, for example one with every day
        // off, returns silently without setting actionError.
        if (current.saving || !current.isValid) return
        _state.update { it.copy(saving = true, saved = false, actionError = null) }
        // The request carries every day, including non-working ones, and is built from the
        // snapshot read before saving was set.
        val request = MasterScheduleUpdateRequest(
            days = current.days.map { MasterScheduleDayRequest(it.weekday, it.isWorking, it.start, it.end) },
            bufferMinutes = current.bufferMinutes,
            slotDurationMinutes = current.slotDurationMinutes,
        )
        viewModelScope.launch {
            when (val result = repository.saveSchedule(kind, id, request)) {
                is Success -> _state.update {
                    // If the response has no days, the local days are kept. Edit mode makes later
                    // saves changes to an existing schedule.
                    it.copy(saving = false, saved = true, days = result.value.schedule.days.ifEmpty { it.days }, editorMode = ServiceEditorMode.Edit)
                }
                is Failure -> _state.update {
                    // Any other failure becomes text through errorMessage and goes to actionError,
                    // leaving the days untouched.
                    if (result.error == SessionExpiredError) it.copy(saving = false, loggedOut = true)
                    else it.copy(saving = false, actionError = errorMessage(result.error))
                }
            }
        }
    }
}
