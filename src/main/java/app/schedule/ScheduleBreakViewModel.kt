package app.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fenveza.core.model.MasterScheduleBreakRequest
import com.fenveza.core.model.OutboxScheduleBreakCreatePayload
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.MasterScheduleRepository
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

/**
 * Break saves are written to the outbox and sent by the scheduler, not posted directly.
 */
@HiltViewModel
class ScheduleBreakViewModel @Inject constructor(
    private val repository: MasterScheduleRepository,
    private val outboxRepository: OutboxRepository,
    private val outboxScheduler: Stoppable,
) : ViewModel() {
    /**
     * Starts in loading so the first frame shows progress before refreshState runs.
     */
    private val mutableState = MutableStateFlow(MasterBreaksUiState(loading = true))
    val state: StateFlow<MasterBreaksUiState> = mutableState.asStateFlow()

    init {
        loadInitial()
    }

    fun loadInitial() {
        mutableState.update { it.copy(loading = true, error = null, message = null) }
        viewModelScope.launch { refreshState() }
    }

    fun onSubmit(draft: MasterBreakDraft, leadCancel: Boolean) {
        // Clears the previous result first, so an earlier queued flag or error never shows beside
        // the new save.
        mutableState.update { it.copy(saveError = null, saving = true, message = null, queued = false) }
        // A new key per call, so two taps enqueue two entries with different keys.
        val key = UUID.randomUUID().toString()
        viewModelScope.launch {
            submitBreak(draft, leadCancel, key)
        }
    }

    private suspend fun submitBreak(draft: MasterBreakDraft, leadCancel: Boolean, key: String) {
        // minuteEnd carries the span, e.g. 720 to 780 gives 60; the label is trimmed.
        val request = MasterScheduleBreakRequest(
            rule = "weekly",
            label = draft.label.trim(),
            weekdays = draft.weekdays.toList(),
            minuteStart = draft.startMinute,
            minuteEnd = draft.endMinute - draft.startMinute,
            leadCancel = leadCancel,
        )
        val payload = outboxRepository.serializer.encode(
            OutboxScheduleBreakCreatePayload.serializer(),
            OutboxScheduleBreakCreatePayload(request = request),
        )
        // Success means stored locally, not delivered, hence queued = true and the form is
        // cleared.
        when (val queued = outboxRepository.enqueue("schedule.break.create", payload, key)) {
            is Success -> {
                mutableState.update {
                    it.copy(
                        formDraft = null,
                        editingBreak = null,
                        saveError = null,
                        saving = false,
                        message = null,
                        queued = true,
                    )
                }
                // Triggered only after the entry exists, so the run can pick it up.
                outboxScheduler.perform()
            }
            is Failure -> mutableState.update { it.applyBreakError(queued.error) }
        }
    }
}
