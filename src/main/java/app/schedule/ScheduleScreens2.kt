/*
 * Renders the schedule settings screen with Jetpack Compose: a scaffold holding a lazy list with a
 * hint, the booking step card, the weekday rows, the save controls and two break items, with
 * dialogs layered on top. Every composable here reads from one BreakDetails value and reports user
 * input through lambdas on one BreakActions object, so none of them keeps state of its own. The
 * screen changes only when a new BreakDetails is passed in. Dialog visibility is driven by that
 * state too: a non-null editingDay opens the day editor, and dialog set to STEP opens the step
 * picker.
 */
package app.schedule

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterScheduleDay

/** Booking step choices, in minutes. */
val stepOptionsMinutes: List<Int> = listOf(5, 10, 15, 20, 30, 45, 60, 90, 120)

/**
 * Emits the scaffold first and the dialogs after it, so the dialogs are composed on top of the
 * list. The editingDay check and the dialog check are independent, so the day editor and the step
 * picker can be composed at the same time.
 */
@Composable
fun ScheduleScreen(
    state: BreakDetails,
    actions: BreakActions,
    modifier: Modifier = Modifier,
) {
    // The back arrow calls actions.backToServices directly; this composable adds no confirmation
    // or save step before leaving.
    ScreenScaffold(
        title = "Расписание",
        onBack = actions.backToServices,
        modifier = modifier,
    ) {
        ScheduleBody(
            details = state,
            actions = actions,
        )
    }
    if (state.editingDay != null) {
        DayEditorDialog(state, actions)
    }
    when (state.dialog) {
        null -> Unit
        // The formatter turns each option into a bare minute count, so 90 is shown as "90" rather
        // than in hours. state.stepMinutes is passed as the current value, a choice goes to
        // actions.selectStep, and dismissing goes to actions.dismissStepPicker.
        ScheduleDialog.STEP -> StepPickerDialog(
            stepOptionsMinutes,
            state.stepMinutes,
            { minutes: Int -> minutes.toString() },
            actions.selectStep,
            actions.dismissStepPicker,
        )
    }
}

/**
 * Each section is its own lazy item, so the 10 dp spacing falls between sections. The weekday rows
 * share a single item, so no spacing is added between them.
 */
@Composable
fun ScheduleBody(
    details: BreakDetails,
    actions: BreakActions,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        item {
            HintText()
        }
        item {
            BookingStepCard(
                details = details,
                actions = actions,
            )
        }
        item {
            ScheduleList(
                days = details.schedule,
                actions = actions,
            )
        }
        item {
            SaveStatus(
                details = details,
                actions = actions,
            )
        }
        // BreakListItem is built for indexes 0 and 1, and each result is invoked with this item's
        // scope as its receiver. Only these two indexes are rendered here.
        item { BreakListItem(actions, 0).invoke(this) }
        item { BreakListItem(actions, 1).invoke(this) }
    }
}

/**
 * Composes every day in the order of the given list inside one bordered card. No sorting or
 * filtering happens here.
 */
@Composable
fun ScheduleList(
    days: List<MasterScheduleDay>,
    actions: BreakActions,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column {
            // Both callbacks identify the day by weekday only. The toggle sends the inverse of the
            // isWorking value captured in this composition, so a day off yields
            // toggleWorking(weekday, true).
            days.forEach { day ->
                DayRow(
                    day = day,
                    onOpen = { actions.editDay(day.weekday) },
                    onToggle = { actions.toggleWorking(day.weekday, !day.isWorking) },
                )
            }
        }
    }
}

/**
 * Shows fixed explanatory text and reads no state.
 */
@Composable
fun HintText() {
    Text(
        text = "Если не задавать индивидуально, используется расписание услуги. Рабочие часы и перерывы видны клиентам при выборе слота.",
        modifier = Modifier.padding(top = 8.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/**
 * A tap anywhere on the row outside the switch calls onOpen. The switch handles its own taps and
 * calls onToggle instead.
 */
@Composable
fun DayRow(
    day: MasterScheduleDay,
    onOpen: () -> Unit,
    onToggle: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onOpen)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = weekdayLabelRu(day.weekday),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp),
        ) {
            // A working day without both bounds is shown as a day off.
            val hours = if (day.isWorking) {
                val start = day.start
                val end = day.end
                // For example, values that print as 09:00 and 18:00 give "09:00–18:00", joined
                // with an en dash.
                if (start != null && end != null) "$start–$end" else null
            } else {
                null
            }
            Text(
                text = hours ?: "Выходной",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The subtitle depends on isWorking alone. A working day that is missing a bound
            // therefore shows the day-off title above the working subtitle.
            Text(
                text = if (day.isWorking) {
                    "приём"
                } else {
                    "слоты закрыты"
                },
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The new checked value from the switch is ignored. The switch only moves when the caller
        // recomposes with a day whose isWorking has changed.
        Switch(
            checked = day.isWorking,
            onCheckedChange = { onToggle() },
        )
    }
}

/**
 * The button is disabled while details.saving is true, and it shows a small spinner in place of
 * its label. Below it, the saved, queued and error messages are each checked on their own, so more
 * than one can appear, always in that order.
 */
@Composable
fun SaveStatus(
    details: BreakDetails,
    actions: BreakActions,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 2.dp),
    ) {
        Button(
            onClick = actions.save,
            modifier = Modifier.fillMaxWidth(),
            enabled = !details.saving,
            content = {
                if (details.saving) {
                    androidx.compose.material3.CircularProgressIndicator(
                        modifier = Modifier
                            .padding(4.dp)
                            .size(18.dp),
                    )
                } else {
                    Text("Сохранить расписание")
                }
            },
        )

        if (details.saved) {
            Text(
                text = "Сохранено",
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        if (details.queued) {
            Text(
                text = "Нет связи с сервером. Расписание сохранено в очереди и применится автоматически, когда появится интернет.",
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The error text is shown exactly as given, and a null error hides the line.
        details.error?.let { error ->
            Text(
                text = error,
                modifier = Modifier.padding(top = 6.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * The weight on the label pushes the value and the chevron to the end of the row. The chevron has
 * a null content description, so screen readers skip it.
 */
@Composable
fun BookingStepRow(
    value: String,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "Шаг записи",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodyMedium,
        )
        Text(
            text = value,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        Icon(
            imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            modifier = Modifier.padding(start = 4.dp),
            tint = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}

/**
 * Shows stepMinutes as a plain number, so 30 appears as "30". A tap calls actions.openStepPicker,
 * while the picker itself is shown by ScheduleScreen when state.dialog is STEP.
 */
@Composable
fun BookingStepCard(
    details: BreakDetails,
    actions: BreakActions,
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        BookingStepRow(
            value = details.stepMinutes.toString(),
            onClick = actions.openStepPicker,
        )
    }
}
