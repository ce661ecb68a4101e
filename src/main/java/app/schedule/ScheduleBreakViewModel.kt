/*
 * Keeps the master's weekly breaks and an editable draft in one StateFlow of MasterBreaksUiState,
 * and the UI reads it and drives it through plain method calls. Loading starts at construction. A
 * submitted draft is checked for conflicting bookings first. It is then saved directly, or held
 * back until the master confirms moving the bookings. Network failures during the check or the
 * save fall back to enqueueing the request in the outbox, and then the outbox scheduler is
 * started. Deletion is a two-step flow: deleteId records the pending item, and delete() acts on
 * it.
 */
package app.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.MasterScheduleBreakRequest
import com.fenveza.core.model.OutboxScheduleBreakCreatePayload
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.error.ApiErrorUtils.isNetworkError
import app.http.fetchData
import app.remote.MasterScheduleRepository
import app.remote.createWeeklyScheduleBreak
import app.schedule.ScheduleScreens.applyBreakError
import app.schedule.ScheduleScreens.getWeeklyBreaks
import com.fenveza.core.model.MasterScheduleBreak
import app.remote.OutboxRepository
import app.remote.Stoppable
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ScheduleBreakViewModel @Inject constructor(
    private val repository: MasterScheduleRepository,
    private val outboxRepository: OutboxRepository,
    private val outboxScheduler: Stoppable,
) : ViewModel() {
    /**
     * Starts in the loading state with no breaks, form, dialogs or messages.
     */
    private val mutableState = MutableStateFlow(MasterBreaksUiState(loading = true, error = null, loggedOut = false, breaks = emptyList(), form = null, formError = null, conflicts = null, saving = false, deleteId = null, actionError = null, notice = null, queued = false))
    val state: StateFlow<MasterBreaksUiState> = mutableState.asStateFlow()

    init {
        // The state already says loading, so the first fetch begins at once.
        loadInitial()
    }

    fun loadInitial() {
        // Breaks already loaded stay in state during a reload, and only the error and notice are
        // cleared.
        mutableState.update { it.copy(loading = true, error = null, notice = null) }
        viewModelScope.launch { refreshState() }
    }

    /**
     * This path enqueues straight into the outbox, with no conflict check.
     */
    fun onSubmit(draft: MasterBreakDraft, leadCancel: Boolean) {
        mutableState.update { it.copy(actionError = null, saving = true, notice = null, queued = false) }
        val key = UUID.randomUUID().toString()
        viewModelScope.launch {
            submitBreak(draft, leadCancel, key)
        }
    }

    /**
     * Duration is derived from the draft, so 13:00–14:00 (780 to 840) gives 60 minutes.
     */
    private suspend fun submitBreak(draft: MasterBreakDraft, leadCancel: Boolean, key: String) {
        val request = MasterScheduleBreakRequest(
            kind = "weekly",
            label = draft.label.trim(),
            weekdays = draft.weekdays.toList(),
            startMinute = draft.startMinute,
            minutes = draft.endMinute - draft.startMinute,
            rescheduleConflicts = leadCancel,
        )
        val payload = outboxRepository.json.encodeToString(
            OutboxScheduleBreakCreatePayload.serializer(),
            OutboxScheduleBreakCreatePayload(request = request),
        )
        // The key passed in travels with the queued entry, so a fallback from save() queues the
        // same key that the direct call used.
        when (val queued = outboxRepository.enqueue("schedule.break.create", payload, key)) {
            is Success -> {
                // A queued break closes the form and sets queued instead of a notice.
                mutableState.update {
                    it.copy(
                        form = null,
                        actionError = null,
                        saving = false,
                        notice = null,
                        queued = true,
                    )
                }
                // The scheduler is started only after enqueueing succeeded.
                outboxScheduler.perform()
            }
            is Failure -> mutableState.update { applyBreakError(it, queued.error) }
        }
    }

    // The weekly breaks of the master's schedule; an expired session signs the master out.
    private suspend fun refreshState() {
        // Only a SessionExpiredError sets loggedOut, and other failures just show the error.
        when (val result = repository.loadSchedule()) {
            is Success -> mutableState.update { it.copy(loading = false, error = null, breaks = result.value.getWeeklyBreaks()) }
            is Failure -> mutableState.update { it.copy(loading = false, error = result.error, loggedOut = result.error == SessionExpiredError) }
        }
    }

    fun retry() = loadInitial()

    // A new break starts as a lunch hour, 13:00-14:00 on weekdays.
    fun openForm() = mutableState.update {
        // Times are minutes after midnight, so the start is 780 and the end is 840, and days 1 to
        // 5 are preselected.
        it.copy(form = MasterBreakDraft("", 13 * 60, 14 * 60, (1..5).toSet()), formError = null, actionError = null, notice = null)
    }

    /**
     * Any open conflicts list and the saving flag are left as they are.
     */
    fun closeForm() = mutableState.update { it.copy(form = null, formError = null, actionError = null) }

    // Labels keep at most 40 characters.
    fun changeLabel(value: String) = mutableState.update { state -> state.copy(form = state.form?.copy(label = value.take(40)), formError = null) }

    // Times are typed as HH:MM; text that is not a time changes nothing.
    fun changeStart(value: String) {
        // Start and end are set separately, so the start may be later than the end.
        val time = value.parseTime() ?: return
        mutableState.update { state -> state.copy(form = state.form?.copy(startMinute = time), formError = null) }
    }

    fun changeEnd(value: String) {
        val time = value.parseTime() ?: return
        mutableState.update { state -> state.copy(form = state.form?.copy(endMinute = time), formError = null) }
    }

    // Tapping a weekday adds it or removes it.
    fun toggleWeekday(day: Int) = mutableState.update { state ->
        state.form?.let { form ->
            state.copy(form = form.copy(weekdays = if (day in form.weekdays) form.weekdays - day else form.weekdays + day), formError = null)
        } ?: state
    }

    // The bookings the break would hit are asked first: with none it is saved, else the conflicts dialog opens.
    // Without a connection the break goes to the outbox.
    fun submit() {
        // The snapshot is read once so that the form and the saving flag come from the same state.
        val current = mutableState.value
        val draft = current.form ?: return
        // A submit while another is running is ignored.
        if (current.saving) return
        mutableState.update { it.copy(saving = true, actionError = null, notice = null, queued = false) }
        viewModelScope.launch {
            // The duration comes from the draft, for example 09:30–10:15 gives 45 minutes. An
            // empty result saves without moving bookings, while any conflicts stop saving and show
            // them.
            when (val result = repository.getConflictsForItems(draft.weekdays.sorted(), draft.startMinute, draft.endMinute - draft.startMinute)) {
                is Success ->
                    if (result.value.isEmpty()) save(draft, false)
                    else mutableState.update { it.copy(saving = false, conflicts = result.value) }
                is Failure ->
                    if (isNetworkError(result.error)) submitBreak(draft, false, UUID.randomUUID().toString())
                    else mutableState.update { applyBreakError(it, result.error).copy(loggedOut = result.error == SessionExpiredError) }
            }
        }
    }

    // The master agreed to move the bookings the break hits.
    fun confirmReschedule() {
        // Uses whatever form is current when the master confirms.
        val draft = mutableState.value.form ?: return
        mutableState.update { it.copy(conflicts = null, saving = true) }
        viewModelScope.launch { save(draft, true) }
    }

    /**
     * The form stays open so the draft can be changed.
     */
    fun dismissConflicts() = mutableState.update { it.copy(conflicts = null) }

    fun requestDelete(item: MasterScheduleBreak) = mutableState.update { it.copy(deleteId = item.id) }

    fun dismissDelete() = mutableState.update { it.copy(deleteId = null) }

    fun delete() {
        // Does nothing unless requestDelete stored an id first.
        val id = mutableState.value.deleteId ?: return
        mutableState.update { it.copy(saving = true, actionError = null, notice = null) }
        viewModelScope.launch {
            // Both outcomes clear deleteId. On success, the list is replaced by the breaks of the
            // returned schedule.
            when (val result = repository.deleteBreak(id)) {
                is Success -> mutableState.update { it.copy(saving = false, deleteId = null, breaks = result.value.getWeeklyBreaks()) }
                is Failure -> mutableState.update {
                    it.copy(saving = false, deleteId = null, actionError = result.error.message, loggedOut = result.error == SessionExpiredError)
                }
            }
        }
    }

    // Saves the break at once (ScheduleRefreshCoroutine's kind 0); moved bookings are counted in the notice.
    private suspend fun save(draft: MasterBreakDraft, moveBookings: Boolean) {
        // One key per save, which the outbox fallback reuses.
        val key = UUID.randomUUID().toString()
        val start = draft.startMinute
        val result = fetchData(repository.dispatcher) {
            repository.createWeeklyScheduleBreak(draft.label, draft.weekdays.sorted(), start, draft.endMinute - start, moveBookings, key)
        }
        when (result) {
            is Success -> mutableState.update { current ->
                val moved = result.value.movedBookings.size
                // With 2 moved bookings the notice gives the count 2, and with none it reports the
                // break as added.
                current.copy(
                    saving = false,
                    form = null,
                    breaks = result.value.getWeeklyBreaks(),
                    notice = if (moved > 0) "Записи перенесены: $moved" else "Перерыв добавлен",
                )
            }
            is Failure ->
                if (isNetworkError(result.error)) submitBreak(draft, moveBookings, key)
                else mutableState.update { applyBreakError(it, result.error).copy(loggedOut = result.error == SessionExpiredError) }
        }
    }
}
