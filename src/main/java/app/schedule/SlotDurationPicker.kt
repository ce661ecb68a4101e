/*
 * Bottom sheet of preset lengths for a break draft: each chip sets the break's end to its start
 * plus the chosen minutes. The sheet shows only while MasterBreaksUiState holds a form, and
 * dismissing it calls onCloseForm.
 */
package app.schedule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun SlotDurationChips(draft: MasterBreakDraft, actions: BreaksActions) {
	Row(
		modifier = Modifier.fillMaxWidth(),
		horizontalArrangement = Arrangement.spacedBy(6.dp),
	) {
		slotDurations.forEach { duration ->
			FilterChip(
				selected = draft.endMinute - draft.startMinute == duration,
				onClick = { actions.onEndChange((draft.startMinute + duration).formatMinutes()) },
				label = { Text(duration.toString()) }
			)
		}
	}
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun SlotDurationSection(state: MasterBreaksUiState, actions: BreaksActions) {
	val form = state.form ?: return
	ModalBottomSheet(
		onDismissRequest = actions.onCloseForm,
		sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
	) {
		Column(Modifier.padding(top = 8.dp)) {
			SlotDurationChips(
				draft = form,
				actions = actions
			)
		}
	}
}

/**
 * The list order is the chip order.
 */
internal val slotDurations: List<Int> = listOf(15, 30, 45, 60)
