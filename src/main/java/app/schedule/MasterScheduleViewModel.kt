/*
 * Loads the master's schedule when the view model is created and exposes it as a StateFlow; every
 * action updates it by copying the current state. Days change either through a draft or directly.
 * The draft is opened with openDay, edited with the change and repeat calls, and written back by
 * applyDay. toggleDay and changeSlot change the schedule directly. Each of these marks the state
 * dirty. save sends the whole schedule at once with a fresh idempotency key. On a network error it
 * queues the same request in the outbox under that key and triggers the scheduler. Other failures
 * are folded into the state through applyDayError.
 */
package app.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.MasterScheduleRepository
import app.remote.OutboxRepository
import app.remote.Stoppable
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.error.ApiErrorUtils.isNetworkError
import app.http.fetchData
import app.remote.updateSchedule
import app.schedule.ScheduleScreens.applyDayError
import app.schedule.ScheduleScreens.fillWeekdays
import app.schedule.ScheduleScreens.toScheduleDay
import com.fenveza.core.model.MasterScheduleDay
import com.fenveza.core.model.MasterScheduleDayRequest
import com.fenveza.core.model.MasterScheduleUpdateRequest
import com.fenveza.core.model.OutboxScheduleUpdatePayload
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

@HiltViewModel
internal class MasterScheduleViewModel @Inject constructor(
	private val repository: MasterScheduleRepository,
	private val outboxRepository: OutboxRepository,
	private val outboxScheduler: Stoppable,
) : ViewModel() {
	/**
	 * Starting state before the first load: seven empty weekdays 1..7, loading on, 30-minute slots
	 * and no buffer, so the screen has rows to draw until load replaces them.
	 */
	private val mutableState = MutableStateFlow(
		MasterScheduleUiState(
			loading = true,
			error = null,
			loggedOut = false,
			days = (1..7).map { weekday -> MasterScheduleDay(weekday = weekday) },
			bufferMinutes = 0,
			slotDurationMinutes = 30,
			dirty = false,
			edit = null,
			editError = null,
			picker = null,
			saving = false,
			saved = false,
			actionError = null,
			queued = false,
		)
	)

	val uiState: StateFlow<MasterScheduleUiState> = mutableState.asStateFlow()

	/**
	 * The load starts at construction, so collectors see loading = true first.
	 */
	init {
		load()
	}

	// Queues the schedule update in the outbox; the scheduler delivers it later.
	private suspend fun submitSchedule(
		current: MasterScheduleUiState,
		idempotencyKey: String,
	) {
		// Days off are sent with null start and end. toggleDay keeps the old hours on a day it
		// turns off, and this prevents them from being sent.
		val request = MasterScheduleUpdateRequest(
			days = current.days.map { day ->
				MasterScheduleDayRequest(
					weekday = day.weekday,
					isWorking = day.isWorking,
					start = if (day.isWorking) day.start else null,
					end = if (day.isWorking) day.end else null,
				)
			},
			bufferMinutes = current.bufferMinutes,
			slotDurationMinutes = current.slotDurationMinutes,
		)
		// The payload is encoded with the outbox's own json instance under the "schedule.update"
		// type. It reuses the key that save generated for the direct attempt, so both attempts
		// carry one key.
		when (val queue = outboxRepository.enqueue(
			"schedule.update",
			outboxRepository.json.encodeToString(
				OutboxScheduleUpdatePayload.Companion.serializer(),
				OutboxScheduleUpdatePayload(request)
			),
			idempotencyKey,
		)) {
			is Success -> {
				// The update is only stored locally, so queued is set rather than saved. The
				// scheduler is triggered only after the enqueue succeeded.
				mutableState.update { state -> state.copy(saving = false, dirty = false, actionError = null, queued = true) }
				outboxScheduler.perform()
			}

			is Failure -> mutableState.update { state ->
				applyDayError(state, queue.error)
			}
		}
	}

	/**
	 * Progress and cleared errors are published before the coroutine starts, so a retry shows
	 * loading at once.
	 */
	private fun load() {
		mutableState.update { current ->
			current.copy(
				loading = true,
				error = null,
				actionError = null
			)
		}
		viewModelScope.launch {
			when (val result = repository.load()) {
				is Success -> mutableState.update {
					// The whole state is replaced by the freshly built one, which drops any open
					// draft, picker and dirty or queued flags.
					result.value.copy(loading = false, error = null)
				}

				is Failure -> mutableState.update { current ->
					current.copy(
						loading = false,
						error = result.error,
						loggedOut = result.error == SessionExpiredError,
					)
				}
			}
		}
	}

	/**
	 * retry only reruns load.
	 */
	fun retry() = load()

	// The day editor starts from the day's hours; missing or unparseable times fall back to 9:00-18:00.
	fun openDay(day: MasterScheduleDay) = mutableState.update { state ->
		state.copy(edit = MasterDayDraft(day.weekday, day.isWorking, (day.start ?: "").parseTime() ?: 540, (day.end ?: "").parseTime() ?: 18 * 60, setOf(day.weekday)), editError = null)
	}

	// A day off becomes a working day with its old hours, or 9:00-18:00 when it has none.
	fun toggleDay(day: MasterScheduleDay) = mutableState.update { state ->
		val days = state.days.map { item ->
			if (item.weekday != day.weekday) item
			else if (item.isWorking) item.copy(isWorking = false)
			else item.copy(isWorking = true, start = item.start ?: 540.formatMinutes(), end = item.end ?: (18 * 60).formatMinutes())
		}
		// Turning a day off changes only isWorking and keeps start and end, so turning it back on
		// restores the same hours. saved is reset so an earlier success mark disappears after
		// further edits.
		state.copy(days = days, dirty = true, saved = false)
	}

	/**
	 * Drops the draft without touching days.
	 */
	fun closeDay() = mutableState.update { it.copy(edit = null, editError = null) }

	/**
	 * When no draft is open, edit?.copy yields null and nothing changes. Each draft change clears
	 * the last validation error.
	 */
	fun changeDraftWorking(working: Boolean) = mutableState.update { it.copy(edit = it.edit?.copy(isWorking = working), editError = null) }

	fun changeDraftStart(minute: Int) = mutableState.update { it.copy(edit = it.edit?.copy(startMinute = minute), editError = null) }

	fun changeDraftEnd(minute: Int) = mutableState.update { it.copy(edit = it.edit?.copy(endMinute = minute), editError = null) }

	// The edited day itself always stays among the repeated days.
	fun toggleDraftRepeat(weekday: Int) = mutableState.update { state ->
		val draft = state.edit ?: return@update state
		// Worked example for the edited weekday 3 with repeat {3, 5}: toggling 5 gives {3}.
		// Toggling 3 removes it and then re-adds it, so it stays {3, 5}.
		state.copy(edit = draft.copy(repeat = (if (weekday in draft.repeat) draft.repeat - weekday else draft.repeat + weekday) + draft.weekday), editError = null)
	}

	// The draft's hours go to every repeated weekday; a working day must end after it starts.
	fun applyDay() = mutableState.update { state ->
		val draft = state.edit ?: return@update state
		// Worked example: start 600 and end 600 is rejected, while start 600 and end 660 passes. A
		// day off skips the check.
		if (draft.isWorking && draft.endMinute <= draft.startMinute) {
			return@update state.copy(editError = "Конец рабочего дня должен быть позже начала.")
		}
		val days = state.days.map { day -> if (day.weekday in draft.repeat) toScheduleDay(draft, day.weekday) else day }
		// The draft closes only when it is applied; after a validation error it stays open with
		// the message.
		state.copy(days = days, edit = null, editError = null, dirty = true, saved = false)
	}

	fun openPicker(picker: SchedulePicker) = mutableState.update { it.copy(picker = picker) }

	fun closePicker() = mutableState.update { it.copy(picker = null) }

	// Choosing a slot length also closes the picker and marks the schedule unsaved.
	fun changeSlot(minutes: Int) = mutableState.update { it.copy(slotDurationMinutes = minutes, dirty = true, picker = null, saved = false) }

	// Sent at once; without a connection the update goes to the outbox under the same key.
	fun save() {
		val current = mutableState.value
		// Later edits during an attempt are not in the request, because it uses this snapshot. A
		// second save while one is in flight is ignored.
		if (current.saving) return
		mutableState.update { it.copy(saving = true, saved = false, actionError = null, queued = false) }
		// One key per save call, shared by the direct request and the outbox fallback.
		val key = UUID.randomUUID().toString()
		viewModelScope.launch {
			val result = fetchData(repository.dispatcher) {
				repository.updateSchedule(current.days, current.bufferMinutes, current.slotDurationMinutes, key)
			}
			// On success the days, buffer and slot length from the response replace the local
			// ones, and dirty is cleared.
			when (result) {
				is Success -> mutableState.update { state ->
					state.copy(days = fillWeekdays(result.value.days), bufferMinutes = result.value.bufferMinutes, slotDurationMinutes = result.value.slotDurationMinutes, saving = false, dirty = false, saved = true)
				}
				is Failure -> if (isNetworkError(result.error)) {
					// Only network errors fall back to the outbox, with the original snapshot and
					// key.
					submitSchedule(current, key)
				} else {
					// Any other error goes through applyDayError, and the user is marked logged
					// out when the session expired.
					mutableState.update { state -> applyDayError(state, result.error).copy(loggedOut = result.error == SessionExpiredError) }
				}
			}
		}
	}
}

/** The master's schedule as the screen's state: all seven weekdays, nothing being edited. */
private suspend fun MasterScheduleRepository.load(): Result<MasterScheduleUiState> = when (val result = loadSchedule()) {
	is Success -> Success(
		MasterScheduleUiState(
			loading = false, error = null, loggedOut = false,
			days = fillWeekdays(result.value.days),
			bufferMinutes = result.value.bufferMinutes,
			slotDurationMinutes = result.value.slotDurationMinutes,
			dirty = false, edit = null, editError = null, picker = null,
			saving = false, saved = false, actionError = null, queued = false,
		)
	)
	is Failure -> result
}
