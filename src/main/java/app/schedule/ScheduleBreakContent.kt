/*
 * Draws a bottom sheet for editing a break, with a minute stepper and a full-width tappable chip
 * as building blocks. BreakStateContent shows nothing while the editor state has no form.
 * Otherwise it shows the form's label and a save chip in a modal sheet. Tapping the chip only
 * raises a local flag, and that flag draws BreakConfirmDialog outside the sheet. The dialog's
 * dismiss callback clears the flag, and confirming is left to actions.onConfirm.
 */
package app.schedule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun TimeSpinnerItem(
    minutes: Int,
    onChange: (Int) -> Unit,
) {
    // simple tick spinner (+/- step)
    val step = 5
    // Each press reports a new value through onChange and never changes minutes itself, so the
    // caller must pass the result back in.
    Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
        // Minus clamps at zero and is enabled only above 1, so from 3 a tap reports 0.
        IconButton(
            onClick = { onChange((minutes - step).coerceAtLeast(0)) },
            enabled = minutes > 1,
        ) { Text("−") }
        Text(
            text = "$minutes ${formatMinutes(minutes)}",
            modifier = Modifier.padding(horizontal = 12.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodyMedium,
        )
        // The upper limit is kept only by disabling the button, so from 58 a tap reports 63.
        IconButton(
            onClick = { onChange(minutes + step) },
            enabled = minutes < 60,
        ) { Text("+") }
    }
}

@Composable
fun ActionChip(text: String, onClick: () -> Unit) {
    // The whole width is clickable, not just the text, inside a 12dp rounded outline.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface,
        border = androidx.compose.foundation.BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Text(text = text, fontWeight = FontWeight.Medium)
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BreakStateContent(
    state: BreakEditorState,
    actions: BreakSheetActions,
) {
    // Without a form, neither the sheet nor the dialog is composed.
    val form = state.form ?: return
    // Whether the confirmation dialog for the current form is shown.
    val showDialog = remember { mutableStateOf(false) }
    // Skipping the partial state makes the sheet open fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(
        onDismissRequest = actions.onDismiss,
        sheetState = sheetState,
    ) {
        Surface(Modifier) {
            Text(text = form.label)
        }
        ActionChip(text = "Сохранить", onClick = { showDialog.value = true })
    }

    if (showDialog.value) {
        // The dialog gets the label, a dismiss callback that only hides it, and the confirm action
        // unchanged.
        BreakConfirmDialog(form.label, { showDialog.value = false }, actions.onConfirm)
    }
}
