package app.schedule

import app.britera.state.ErrorInfo
import app.britera.state.SessionExpiredError
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.schedule.toMessage as errorMessage

// The breaks and time-off screens of ScheduleScreens (moved out of ScheduleScreens.kt), with their error handlers.

    /** Экран выходных мастера с формой создания и подтверждением удаления. */
    @Composable
    public fun ScheduleScreens.showBreakScreen(onBack: () -> Unit, onLoggedOut: () -> Unit) {
        // hiltViewModel returns the instance scoped to the current navigation entry or activity,
        // so the same view model survives recomposition and configuration changes.
        val upVar: MasterTimeOffViewModel = hiltViewModel()
        // collectAsState without an initial value needs a StateFlow; its current value is the
        // first state and every emission recomposes the screen.
        val state: MasterTimeOffUiState by upVar.uiStateFlow
            .collectAsState()
        // Keyed on loggedOut, so the block reruns only when that value changes, not on every
        // recomposition; onLoggedOut fires once per change to true. Comparing with true means only
        // an explicit true triggers it.
        LaunchedEffect(
            key1 = state.loggedOut,
            block = {
                if (state.loggedOut == true) {
                    onLoggedOut()
                }
            }
        )
        // Arguments to TimeOffActions are positional, so their order must match its parameters.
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
    public fun ScheduleScreens.showWeeklyScreen(
        onBack: () -> Unit,
        onOpenTimeOff: () -> Unit,
        onLoggedOut: () -> Unit,
    ) {
        val upVar: ScheduleBreakViewModel = hiltViewModel()
        val state: MasterBreaksUiState by upVar.state
            .collectAsState()
        // Same logout handling as the time-off screen: one call per change of loggedOut to true.
        LaunchedEffect(
            key1 = state.loggedOut,
            block = {
                if (state.loggedOut == true) {
                    onLoggedOut()
                }
            }
        )
        // onBack and onOpenTimeOff are the caller's navigation callbacks passed through as they
        // are; every other action goes to the view model.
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

    /** Применяет ошибку добавления перерыва; при истёкшей сессии сообщение не показывается. */
    internal fun applyBreakError(state: MasterBreaksUiState, error: ErrorInfo): MasterBreaksUiState =
        if (error == SessionExpiredError) {
            // Session expiry shows nothing, matching the schedule and time-off handlers.
            state.copy(
                error = null,
                saving = false,
            )
        } else {
            // Unlike the schedule error, dirty is not touched here; only saving ends and the
            // message is set.
            state.copy(
                saving = false,
                actionError = errorMessage(
                    error,
                    "Не удалось добавить перерыв.",
                ),
            )
        }

    /** Применяет ошибку добавления выходных; при истёкшей сессии сообщение не показывается. */
    internal fun applyWeekendError(state: MasterTimeOffUiState, error: ErrorInfo): MasterTimeOffUiState =
        if (error == SessionExpiredError) {
            state.copy(
                error = null,
                saving = false,
            )
        } else {
            state.copy(
                saving = false,
                actionError = errorMessage(
                    error,
                    "Не удалось добавить выходные.",
                ),
            )
        }

