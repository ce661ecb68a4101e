/*
 * Composable holders that pick what the master schedule screen shows from its UI state.
 * ScheduleContent shows a caption while loading, an error message with a retry button when an
 * error is present, and otherwise the action buttons. ScheduleDurationContent renders the slot
 * duration as a minutes label in a row that forwards clicks to the actions object.
 */
package app.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class ScheduleContent(
    private val state: MasterScheduleUiState,
    private val onRetry: MasterScheduleActions
) {
    @Composable
    operator fun invoke() {
        // Read into a local so the non-null check below smart-casts it for messageOf.
        val error = state.error
        // Loading is tested first, so a state with both loading and an error shows only the
        // caption.
        when {
            state.loading -> ScheduleScreens.showCaption("Загружаем расписание…")
            error != null -> ScheduleScreens.showErrorWithRetry(
                ScheduleErrors.messageOf(error, "Не удалось загрузить расписание."),
                onRetry.onRetry
            )
            else -> ScheduleScreens2.ActionButtons(state, onRetry)
        }
    }
}

internal class ScheduleDurationContent(
    private val state: MasterScheduleUiState,
    private val actions: MasterScheduleActions
) {
    @Composable
    operator fun invoke() {
        Column {
            val label = "${state.slotDurationMinutes} мин"
            // Remembered on actions, so recompositions reuse one lambda until a different actions
            // object arrives.
            val onClick = remember(actions) { { actions.onDurationClick() } }
            ScheduleScreens2.DurationRow(label, onClick)
        }
    }
}
