package app.schedule

import app.britera.state.ErrorInfo
import app.britera.state.SessionExpiredError
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenveza.core.model.MasterSchedule
import com.fenveza.core.model.MasterScheduleBreak
import com.fenveza.core.model.MasterScheduleDay
import app.schedule.toMessage as errorMessage

/** Экраны недельного расписания, еженедельных перерывов и выходных мастера. */
object ScheduleScreens {

    /** Экран недельного расписания мастера с редактированием дней и сохранением. */
    @Composable
    public fun showVacationScreen(
        onBack: () -> Unit,
        onOpenBreaks: () -> Unit,
        onOpenTimeOff: () -> Unit,
        onLoggedOut: () -> Unit,
    ) {
        val upVar: MasterScheduleViewModel = hiltViewModel()
        val state: MasterScheduleUiState by upVar.uiState
            .collectAsState()
        // Same logout handling as the other two screens.
        LaunchedEffect(
            key1 = state.loggedOut,
            block = {
                if (state.loggedOut == true) {
                    onLoggedOut()
                }
            }
        )
        // Navigation callbacks onBack, onOpenBreaks and onOpenTimeOff go straight to the caller;
        // the rest are view model methods. Their order here must match the parameter order of
        // MasterScheduleActions.
        ScheduleScreenContent(
            state,
            MasterScheduleActions(
                onBack,
                upVar::retry,
                upVar::openDay,
                upVar::toggleDay,
                upVar::closeDay,
                upVar::changeDraftWorking,
                upVar::changeDraftStart,
                upVar::changeDraftEnd,
                upVar::toggleDraftRepeat,
                upVar::applyDay,
                upVar::openPicker,
                upVar::closePicker,
                upVar::changeSlot,
                upVar::save,
                onOpenBreaks,
                onOpenTimeOff,
            ),
            null,
        )
    }

    /** Применяет ошибку сохранения расписания; при истёкшей сессии сообщение не показывается. */
    internal fun applyDayError(state: MasterScheduleUiState, error: ErrorInfo): MasterScheduleUiState =
        if (error == SessionExpiredError) {
            // No message is shown and dirty is left as it was; only the screen error is cleared
            // and saving ends.
            state.copy(
                error = null,
                saving = false,
            )
        } else {
            // dirty is forced back to true so the changes that failed to save still count as
            // unsaved.
            state.copy(
                dirty = true,
                saving = false,
                actionError = errorMessage(
                    error,
                    "Не удалось сохранить расписание.",
                ),
            )
        }

    /** Дополняет список до полной недели (дни 1..7); недостающие дни создаются со значениями по умолчанию. */
    internal fun fillWeekdays(days: List<MasterScheduleDay>): List<MasterScheduleDay> =
        (1..7)
            .map{
                // Always yields seven entries in weekday order 1..7. For a duplicated weekday only
                // the first match is kept. Entries whose weekday lies outside 1..7 are dropped.
                // For example, input holding only weekday 3 gives defaults for 1, 2 and 4 to 7,
                // with that entry in third place. Empty input gives seven default days.
                weekday -> days.firstOrNull{ it.weekday == weekday } ?: MasterScheduleDay(
                    weekday = weekday,
                )
            }

    /** Преобразует черновик дня в модель; у нерабочего дня время начала и конца не задаётся. */
    internal fun toScheduleDay(draft: MasterDayDraft, weekday: Int): MasterScheduleDay {
        val working = draft.isWorking
        // Both times are formatted even for a non-working day, so draft minutes must always be
        // formattable. The results are discarded below when working is false.
        val start = draft.startMinute.formatMinutes()
        val end = draft.endMinute.formatMinutes()
        return MasterScheduleDay(
            weekday = weekday,
            isWorking = working,
            start = if (working) { start } else { null },
            end = if (working) { end } else { null },
        )
    }

    /** Отпуска мастера из расписания в отсортированном порядке. */
    fun MasterSchedule.getVacationBreaks(): List<MasterScheduleBreak> =
        breaks
            .filter{ it.kind == "vacation" }
            .sortedBy { it.startDate }

    /** Еженедельные перерывы мастера из расписания в отсортированном порядке. */
    fun MasterSchedule.getWeeklyBreaks(): List<MasterScheduleBreak> =
        breaks
            .filter{ it.kind == "weekly" }
            .sortedWith(compareBy({ it.weekdays.minOrNull() }, { it.startMinute }))
}
