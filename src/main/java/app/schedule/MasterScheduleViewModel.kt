package app.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.remote.MasterScheduleRepository
import app.remote.OutboxRepository
import app.remote.Stoppable
import app.britera.state.Failure
import app.britera.state.Success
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
import javax.inject.Inject

@HiltViewModel
internal class MasterScheduleViewModel @Inject constructor(
	private val repository: MasterScheduleRepository,
	private val outboxRepository: OutboxRepository,
	private val outboxScheduler: Stoppable,
) : ViewModel() {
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

	init {
		load()
	}

	// Queues the schedule update in the outbox; the scheduler delivers it later.
	private suspend fun submitSchedule(
		current: MasterScheduleUiState,
		idempotencyKey: String,
	) {
		// Days off send null start and end, so times kept on a non-working day are not submitted.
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
		// The payload is stored under "schedule.update" with the caller's idempotency key; a
		// failed enqueue is turned into state by applyDayError.
		when (val queue = outboxRepository.enqueueFavorite(
			"schedule.update",
			outboxRepository.serializer.encodeToString(
				OutboxScheduleUpdatePayload.Companion.serializer(),
				OutboxScheduleUpdatePayload(request)
			),
			idempotencyKey,
		)) {
			is Success -> {
				// Dirty clears once the update is queued, not once it is delivered; queued marks
				// that it is still pending.
				mutableState.update { state -> state.copy(saving = false, dirty = false, actionError = null, queued = true) }
				// The scheduler runs only after a successful enqueue.
				outboxScheduler.perform()
			}

			is Failure -> mutableState.update { state ->
				applyDayError(state, queue.error)
			}
		}
	}

	private fun load() {
		// Loading is raised and old errors are cleared before the request starts, so a stale error
		// never shows beside the spinner.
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
					// The loaded value replaces the whole state instead of being merged into the
					// current one.
					result.value.copy(loading = false, error = null)
				}

				is Failure -> mutableState.update { current ->
					current.copy(
						loading = false,
						error = result.error
					)
				}
			}
		}
	}
}
