package app.schedule

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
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
		// The weight makes the text column take the remaining width, which keeps the switch at the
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

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ScheduleEditorSheet(
	state: MasterScheduleUiState,
	actions: MasterScheduleActions,
) {
	// The sheet exists only while a day draft is open; a null draft renders nothing.
	val edit = state.edit ?: return
	ModalBottomSheet(
		onDismissRequest = actions.onCloseDay,
		sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
	) {
		DayOffSwitch(
			working = edit.isWorking,
			onWorkingChange = actions.onDraftWorkingChange
		)
	}
}
