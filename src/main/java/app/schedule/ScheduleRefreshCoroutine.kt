/*
 * Runs one of two suspend jobs, chosen by kind, with invoke casting the untyped fields to match.
 * Kind 0 runs WeeklyScheduleBreakCoroutine on the repository dispatcher. It writes a Success or a
 * non-retryable Failure into the view model's state flow and hands retryable errors to
 * sessionExpired. Kind 1 reports a pending press from pressState to the interaction source, if one
 * is given, and clears it.
 */
package app.schedule

import app.britera.state.Failure
import app.britera.state.Success
import app.remote.WeeklyScheduleBreakCoroutine
import app.source.ApiErrorUtils
import com.fenveza.core.model.MasterSchedule
import i1.i2_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ScheduleRefreshCoroutine private constructor(
    val kind: Int,
    val state: Any?,
    val owner: Any?,
    val flag: Boolean,
    val extra: Any?,
) : suspend (CoroutineScope) -> Unit {

    constructor(viewModel: ScheduleBreakViewModel, draft: MasterBreakDraft, moveBookings: Boolean, comment: String?) :
        this(0, viewModel, draft, moveBookings, comment)

    constructor(pressState: i2_2<z.p_2?>, released: Boolean, interactionSource: z.m_2?) :
        this(1, null, pressState, released, interactionSource)

    override suspend fun invoke(p1: CoroutineScope) {
        if (kind == 0) {
            val comment = extra as String?
            val draft = owner as MasterBreakDraft
            val viewModel = state as ScheduleBreakViewModel
            val stateFlow = viewModel._state
            val repository = viewModel.repository
            val start = draft.startMinute
            // The length sent is endMinute minus startMinute, so 540 and 600 send 60.
            val result = withContext(
                repository.dispatcher,
                WeeklyScheduleBreakCoroutine(
                    repository, draft.date, draft.days.toList(), start, draft.endMinute - start, flag, comment
                ),
            )
            when (result) {
                is Success -> stateFlow.update { current ->
                    val schedule = result.value as MasterSchedule
                    val breaks = BreakList.fromSchedule(schedule)
                    // With 2 moved bookings the status shows the moved message with 2; with 0 it
                    // shows the break-added message.
                    val moved = schedule.movedBookings.size
                    current.copy(
                        isRefreshing = false,
                        breaks = breaks,
                        statusMessage = if (moved > 0) "Записи перенесены: $moved" else "Перерыв добавлен",
                    )
                }
                is Failure -> {
                    val error = result.error
                    // This path leaves the state flow unchanged, and sessionExpired gets the same
                    // draft, flag and comment that built this request.
                    if (ApiErrorUtils.isRetryable(error)) {
                        viewModel.sessionExpired(draft, flag, comment)
                    } else {
                        stateFlow.update { BreakList.applyError(it, error) }
                    }
                }
            }
        } else {
            val pressState = owner as i2_2<z.p_2?>
            val press = pressState.value
            if (press != null) {
                val interactionSource = extra as z.m_2?
                // Released presses end normally, others are cancelled
                val interaction: z.k_2 = if (flag) z.q_2(press) else z.o_2(press)
                if (interactionSource != null) {
                    interactionSource.c(interaction)
                }
                // A later run then finds null and sends nothing for the same press.
                pressState.value = null
            }
        }
    }
}
