/*
 * Compose UI that edits one weekday of the master schedule in a bottom sheet. ScheduleEditorSheet
 * renders only while state.edit holds a draft. It forwards every change to MasterScheduleActions
 * callbacks, so the draft itself lives in the view model state. DayOffSwitch and TimeField are its
 * parts. The switch shows the inverse of working as a day-off flag. TimeField keeps the raw typed
 * text locally and passes only parseable times up.
 */
package app.schedule

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
internal fun DayOffSwitch(working: Boolean, onWorkingChange: (Boolean) -> Unit) {
	Row(
		modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
		verticalAlignment = Alignment.CenterVertically,
	) {
		// The weight gives the label column the remaining width, which keeps the switch at the
		// row's end.
		Column(Modifier.weight(1f)) {
			Text(
				"Выходной день",
				color = MaterialTheme.colorScheme.onSurface,
				fontWeight = FontWeight.Medium,
				style = MaterialTheme.typography.bodyMedium,
			)
			Text(
				"Слоты не показываются клиентам",
				color = MaterialTheme.colorScheme.onSurfaceVariant,
				style = MaterialTheme.typography.bodySmall,
			)
		}
		// The switch shows the day-off state, the inverse of "working".
		Switch(
			checked = !working,
			onCheckedChange = { checked -> onWorkingChange(!checked) }
		)
	}
}

/**
 * Dismissing the sheet calls onCloseDay, which drops the draft without applying it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScheduleEditorSheet(
	state: MasterScheduleUiState,
	actions: MasterScheduleActions,
) {
	// With no draft the sheet is not composed, so it disappears as soon as applying or closing
	// sets edit to null.
	val edit = state.edit ?: return
	ModalBottomSheet(
		onDismissRequest = actions.onCloseDay,
		sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
	) {
		Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp)) {
			Text(
				weekdayLabelRu(edit.weekday),
				color = MaterialTheme.colorScheme.onSurface,
				fontWeight = FontWeight.SemiBold,
				style = MaterialTheme.typography.titleMedium,
			)
			DayOffSwitch(
				working = edit.isWorking,
				onWorkingChange = actions.onDraftWorkingChange
			)
			// Time fields appear only for a working day. The draft keeps its minutes while they
			// are hidden, so they come back when the switch is flipped again.
			if (edit.isWorking) {
				// Hours are typed as HH:MM; only a valid time reaches the draft.
				TimeField("Начало", edit.weekday, edit.startMinute, actions.onDraftStartChange)
				TimeField("Конец", edit.weekday, edit.endMinute, actions.onDraftEndChange)
			}
			Text(
				"Применить к дням",
				modifier = Modifier.padding(top = 12.dp),
				color = MaterialTheme.colorScheme.onSurfaceVariant,
				style = MaterialTheme.typography.bodySmall,
			)
			// One chip per weekday 1..7, scrolling sideways on narrow screens. Tapping the edited
			// day's own chip has no lasting effect, because the view model re-adds it.
			Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(4.dp)) {
				(1..7).forEach { weekday ->
					FilterChip(
						selected = weekday in edit.repeat,
						onClick = { actions.onToggleRepeat(weekday) },
						label = { Text(weekdayLabelRu(weekday)) },
					)
				}
			}
			// The message, for example for an end not after the start, is cleared by any later
			// draft change.
			state.editError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
			// onApplyDay validates the draft and only then writes it into the days.
			Button(onClick = actions.onApplyDay, modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) { Text("Применить") }
		}
	}
}

@Composable
internal fun TimeField(label: String, weekday: Int, minute: Int, onChange: (Int) -> Unit) {
	// The text is remembered per weekday, so opening another day resets it from that day's minute.
	// Input that parseTime rejects stays visible while the draft keeps its last accepted minute.
	var text by remember(weekday) { mutableStateOf(minute.formatMinutes()) }
	OutlinedTextField(
		value = text,
		onValueChange = { value -> text = value; value.parseTime()?.let(onChange) },
		label = { Text(label) },
		singleLine = true,
		modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
	)
}
