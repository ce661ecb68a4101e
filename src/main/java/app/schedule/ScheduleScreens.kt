/*
 * Provides three Compose screens for a master's time off, weekly breaks and weekly schedule, plus
 * helpers that fold save errors into UI state and shape schedule data. Each screen gets its view
 * model through Hilt, collects its state flow, reacts to the logout flag in an effect, and hands
 * the state and an actions object of view model method references to a content composable. The
 * error helpers copy the state with saving cleared and show a fallback message unless the session
 * expired. The remaining helpers complete a week of days, convert a day draft and filter and sort
 * breaks by kind.
 */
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

    /** Экран выходных мастера с формой создания и подтверждением удаления. */
    @Composable
    public fun showBreakScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
        val upVar: MasterTimeOffViewModel = hiltViewModel()
        val state: MasterTimeOffUiState by upVar.uiStateFlow
            .collectAsState()
        // Keyed on loggedOut, so the block runs again only when that flag changes, not on every
        // recomposition; the == true check means onLoggedOut fires only once the flag turns true.
        LaunchedEffect(
            key1 = state.loggedOut,
            block = {
                if (state.loggedOut == true) {
                    onLoggedOut()
                }
            }
        )
        // TimeOffActions takes positional arguments, so the order of these references must match
        // its constructor; swapping two with the same function type would compile but wire the
        // wrong buttons.
        BreakComposables.BreakDetailsContent(
            state,
            TimeOffActions(
                onBack,
                upVar::retry,
                upVar::openForm,
                upVar::closeForm,
                upVar::changeStartDate,
                upVar::changeDays,
                upVar::changeLabel,
                upVar::submit,
                upVar::confirmReschedule,
                upVar::dismissConflicts,
                upVar::requestDelete,
                upVar::dismissDelete,
                upVar::delete,
            ),
            null,
        )
    }

    /** Экран еженедельных перерывов мастера с формой создания и подтверждением удаления. */
    @Composable
    public fun showWeeklyScreen(
        onBack: () -> Unit,
        onOpenTimeOff: () -> Unit,
        onLoggedOut: () -> Unit,
    ) {
        val upVar: ScheduleBreakViewModel = hiltViewModel()
        val state: MasterBreaksUiState by upVar.state
            .collectAsState()
        // Same logout handling as the time off screen: the effect restarts only when loggedOut
        // changes and calls onLoggedOut only for true.
        LaunchedEffect(
            key1 = state.loggedOut,
            block = {
                if (state.loggedOut == true) {
                    onLoggedOut()
                }
            }
        )
        // onOpenTimeOff is a navigation callback from the caller, placed between view model
        // references, so its position in BreaksActions matters as much as theirs.
        BreakSheet(
            state,
            BreaksActions(
                onBack,
                upVar::retry,
                onOpenTimeOff,
                upVar::openForm,
                upVar::closeForm,
                upVar::changeLabel,
                upVar::changeStart,
                upVar::changeEnd,
                upVar::toggleWeekday,
                upVar::submit,
                upVar::confirmReschedule,
                upVar::dismissConflicts,
                upVar::requestDelete,
                upVar::dismissDelete,
                upVar::delete,
            ),
            null,
        )
    }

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
        LaunchedEffect(
            key1 = state.loggedOut,
            block = {
                if (state.loggedOut == true) {
                    onLoggedOut()
                }
            }
        )
        // The two navigation callbacks go last in MasterScheduleActions, after every view model
        // reference; the order must follow the constructor's parameters.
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
            // On session expiry only error and saving are reset; actionError and dirty keep their
            // earlier values, so no new message appears.
            state.copy(
                error = null,
                saving = false,
            )
        } else {
            // dirty is forced to true so the edits stay marked as unsaved after a failed save, and
            // errorMessage falls back to the given text.
            state.copy(
                dirty = true,
                saving = false,
                actionError = errorMessage(
                    error,
                    "Не удалось сохранить расписание.",
                ),
            )
        }

    /** Применяет ошибку добавления перерыва; при истёкшей сессии сообщение не показывается. */
    internal fun applyBreakError(state: MasterBreaksUiState, error: ErrorInfo): MasterBreaksUiState =
        if (error == SessionExpiredError) {
            // Session expiry clears error and stops the saving indicator without setting
            // actionError.
            state.copy(
                error = null,
                saving = false,
            )
        } else {
            // Any other error stops saving and sets actionError from errorMessage, using the fixed
            // text as fallback.
            state.copy(
                saving = false,
                actionError = errorMessage(
                    error,
                    "Не удалось добавить перерыв.",
                ),
            )
        }

    /** Применяет ошибку добавления выходных; при истёкшей сессии сообщение не показывается. */
    private fun applyWeekendError(state: MasterTimeOffUiState, error: ErrorInfo): MasterTimeOffUiState =
        if (error == SessionExpiredError) {
            // Same session expiry rule as the other two error helpers: error cleared, saving off,
            // no message.
            state.copy(
                error = null,
                saving = false,
            )
        } else {
            // Other errors set actionError with the time off fallback text and leave the rest of
            // the state unchanged.
            state.copy(
                saving = false,
                actionError = errorMessage(
                    error,
                    "Не удалось добавить выходные.",
                ),
            )
        }

    /** Дополняет список до полной недели (дни 1..7); недостающие дни создаются со значениями по умолчанию. */
    internal fun fillWeekdays(days: List<MasterScheduleDay>): List<MasterScheduleDay> =
        (1..7)
            .map{
                // The result always has seven entries ordered by weekday 1 to 7; for a duplicate
                // weekday the first match wins, and weekdays outside 1..7 are dropped. Example:
                // input with only weekday 3 gives defaults for 1, 2 and 4 to 7 and the given day
                // at index 2.
                weekday -> days.firstOrNull{ it.weekday == weekday } ?: MasterScheduleDay(
                    weekday = weekday,
                )
            }

    /** Преобразует черновик дня в модель; у нерабочего дня время начала и конца не задаётся. */
    internal fun toScheduleDay(draft: MasterDayDraft, weekday: Int): MasterScheduleDay {
        val working = draft.isWorking
        // Both times are formatted even for a day off; the values are then discarded below.
        val start = draft.startMinute.formatMinutes()
        val end = draft.endMinute.formatMinutes()
        // For isWorking false the day is built with start and end null whatever the draft holds;
        // for true both formatted strings are kept.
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
