/*
 * Renders the master schedule days as a column of DayRow entries in list order. Each row receives
 * edit and toggle callbacks that hand its own day to MasterScheduleActions, and a divider inset by
 * 64 dp separates consecutive rows.
 */
package app.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterScheduleDay
import androidx.compose.material3.HorizontalDivider as AppDivider
import app.booking.ui.LocalAppColors

private class ScheduleDayList(
    private val days: List<MasterScheduleDay>,
    private val onDayAction: MasterScheduleActions
) {
    @Composable
    operator fun invoke() {
        Column {
            // An empty list emits an empty Column with no rows or dividers.
            days.forEachIndexed { index, day ->
                val onEdit = remember(onDayAction, day) { { onDayAction.onEditDay(day) } }
                // Keyed on both actions and day, so a row keeps the same lambdas until its day
                // value or the actions object changes.
                val onToggle = remember(onDayAction, day) { { onDayAction.onToggleDay(day) } }
                DayRow(day, onEdit, onToggle)
                // Divider between rows, not after the last one
                if (index < days.lastIndex) {
                    // With three days, indices 0 and 1 are below lastIndex 2 and get dividers;
                    // index 2 gets none. The color is outlineVariant at half alpha.
                    AppDivider(
                        modifier = Modifier.padding(start = 64.dp),
                        color = LocalAppColors.current.outlineVariant.copy(alpha = 0.5f)
                    )
                }
            }
        }
    }
}
