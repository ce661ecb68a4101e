/*
 * Draws a service's weekly schedule editor from a ServiceScheduleUiState and sends every user
 * input to ScheduleActions callbacks. editorBackground fills the screen and hosts a single lazy
 * list: a hint, a slot length chooser, one row per weekday and a bordered save panel. No
 * composable here keeps state of its own, so any change shows only when a new state is passed back
 * down. The save button is gated on the saving and isValid flags, and status messages sit below
 * it.
 */
package app.work.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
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

import app.services.icons.Dimens

// Варианты шага записи в минутах.
internal val durationOptions = listOf(5, 10, 15, 20, 30, 45, 60, 90, 120)

/**
 * Items are in a fixed order: hint, slot length, one row per entry of state.days in list order,
 * then the save panel. An empty days list leaves only the hint, the chooser and the panel.
 */
@Composable
private fun scheduleList(state: ServiceScheduleUiState, actions: ScheduleActions) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Dimens.InnerSpacing),
    ) {
        item { scheduleHint() }
        item { durationStep(state = state, actions = actions) }
        // The items carry no key, so rows are matched to days by position.
        items(state.days) { day -> dayScheduleRow(day = day, actions = actions) }
        item { contentSurface(state = state, actions = actions) }
    }
}

/**
 * Each row has a weekday badge, then either start and end time pickers or a day-off label, and a
 * toggle switch at the end.
 */
@Composable
private fun dayScheduleRow(day: MasterScheduleDay, actions: ScheduleActions) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = Dimens.InnerSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(40.dp).background(MaterialTheme.colorScheme.primaryContainer, RoundedCornerShape(12.dp)),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = when (day.weekday) {
                    1 -> "Пн"
                    2 -> "Вт"
                    3 -> "Ср"
                    4 -> "Чт"
                    5 -> "Пт"
                    6 -> "Сб"
                    else -> "Вс"
                },
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.SemiBold,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
            )
        }

        Column(modifier = Modifier.weight(1f).padding(start = Dimens.InnerSpacing)) {
            if (day.isWorking) {
                androidx.compose.foundation.layout.Row(
                    horizontalArrangement = Arrangement.spacedBy(Dimens.SmallSpacing),
                ) {
                    // A null start or end shows as 09:00 or 18:00. The fourth argument is true for
                    // the start call and false for the end call, and both calls receive the same
                    // actions.
                    showPickerDialog("Начало", day.start ?: "09:00", day.weekday, true, actions)
                    showPickerDialog("Конец", day.end ?: "18:00", day.weekday, false, actions)
                }
            } else {
                // Non-working days show no pickers at all, so their stored times cannot be edited
                // until the day is switched back on.
                Text("Выходной", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
            }
        }

        // The handler ignores the new checked value and passes the day's weekday, so the action must
        // flip isWorking itself.
        Switch(
            checked = day.isWorking,
            onCheckedChange = { actions.onToggleDay(day.weekday) },
        )
    }
}

/**
 * Bordered card that holds the save button and its messages at the bottom of the list.
 */
@Composable
private fun contentSurface(state: ServiceScheduleUiState, actions: ScheduleActions) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column(modifier = Modifier.padding(horizontal = Dimens.InnerSpacing, vertical = Dimens.InnerSpacing)) {
            editorContent(state = state, actions = actions)
        }
    }
}

@Composable
private fun scheduleHint() {
    Text(
        text = "График услуги: по нему записываются все её работы.",
        modifier = Modifier.padding(top = Dimens.InnerSpacing),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
private fun editorContent(state: ServiceScheduleUiState, actions: ScheduleActions) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.SmallSpacing),
    ) {
        // The button is disabled while a save is running or when state.isValid is false, which
        // blocks a second submit during saving and any submit of an invalid schedule.
        Button(
            onClick = actions.onSave,
            enabled = !state.saving && state.isValid,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                when (state.editorMode) {
                    ServiceEditorMode.Create -> "Создать услугу"
                    is ServiceEditorMode.Edit -> "Сохранить изменения"
                },
            )
        }
        validationMessages(state = state)
    }
}

/**
 * The three checks are independent, so several messages can show at once, for example the
 * no-working-days warning together with an action error. All three share the same top padding.
 */
@Composable
private fun validationMessages(state: ServiceScheduleUiState) {
    val modifier = Modifier.padding(top = Dimens.SmallSpacing)

    if (state.workingDaysCount == 0) {
        Text(
            "Включите хотя бы один рабочий день",
            modifier = modifier,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.error,
        )
    }

    if (state.saved) {
        Text(
            "Сохранено",
            modifier = modifier,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.secondary,
        )
    }

    state.actionError?.let { errorMessage ->
        Text(
            errorMessage,
            modifier = modifier,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.error,
        )
    }
}

/**
 * This is the only public composable in the file. Callers supply state and actions and may pass a
 * modifier, to which fillMaxSize is appended.
 */
@Composable
fun editorBackground(
    state: ServiceScheduleUiState,
    actions: ScheduleActions,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        scheduleList(state = state, actions = actions)
    }
}

@Composable
private fun durationStep(state: ServiceScheduleUiState, actions: ScheduleActions) {
    Column(modifier = Modifier.fillMaxWidth().padding(top = Dimens.SmallSpacing)) {
        Text(
            text = "Шаг записи",
            style = MaterialTheme.typography.bodyMedium,
            fontWeight = FontWeight.SemiBold,
            color = MaterialTheme.colorScheme.onSurface,
        )

        // The choices are the fixed durationOptions, and each one gets a minutes suffix, so 45
        // reads "45 мин". A selection goes straight to onSlotChange.
        showOptionList(
            options = durationOptions,
            selected = state.slotDurationMinutes,
            label = { value -> "$value мин" },
            onSelect = actions.onSlotChange,
        )
    }
}
