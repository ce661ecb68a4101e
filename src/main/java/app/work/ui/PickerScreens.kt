/*
 * Compose pieces for a schedule screen: a wrapping row of option chips, an error message with a
 * retry button, a centered loading spinner, a top bar with back navigation, and a tappable time
 * row that opens a time picker. Times pass between the row and the dialog as minutes since
 * midnight. showPickerDialog parses its subtitle into minutes, and showTimeDialog splits them into
 * hour and minute for the picker, then joins them back on confirm. The result reaches
 * actions.onTimeChange as zero-padded HH:MM text, together with the row's index and visible flag.
 */
package app.work.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens
import com.fenveza.app.R

/**
 * Lays the chips out left to right with itemSpacing between them and wraps onto new lines when the
 * width runs out. The per-chip logic lives in OptionRowContent.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showOptionList(options: List<Int>, selected: Int, label: (Int) -> String, onSelect: (Int) -> Unit) {
    FlowRow(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.itemSpacing),
        horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing),
    ) {
        // Builds a new OptionRowContent on every recomposition and invokes it at once with this
        // FlowRow's scope.
        OptionRowContent(selected, options, onSelect, label)(this)
    }
}

@Composable
fun showLabelCard(state: ServiceScheduleUiState, actions: ScheduleActions) {
    // Renders nothing unless state carries an error; the retry button hands control to
    // actions.onRetry.
    val error = state.error ?: return
    Column(
        modifier = Modifier.fillMaxSize().padding(top = Dimens.sectionSpacing),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = errorMessage(error),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
        Button(
            onClick = actions.onRetry,
            modifier = Modifier.padding(top = Dimens.buttonSpacing),
        ) {
            Text(stringResource(R.string.action_retry))
        }
    }
}

@Composable
fun showPlaceholder() {
    // Fills the available space and centers an indeterminate spinner in it.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun showTopBar(title: String, onBack: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().height(56.dp),
        contentAlignment = Alignment.Center,
    ) {
        // A blank or whitespace-only title is replaced by a fixed fallback title. The 48dp
        // horizontal padding keeps the text clear of the back button, which is overlaid at the
        // start edge.
        Text(
            text = title.ifBlank { "Расписание" },
            modifier = Modifier.padding(horizontal = 48.dp),
            color = MaterialTheme.colorScheme.onBackground,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
        IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(R.string.action_back),
            )
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun showTimeDialog(initialMinutes: Int, onDismiss: () -> Unit, onConfirm: (Int) -> Unit) {
    // Splits minutes since midnight into the picker's hour and minute, so 450 gives 7 and 30.
    val state = rememberTimePickerState(initialMinutes / 60, initialMinutes % 60)
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = { onConfirm(state.hour * 60 + state.minute) }) {
                Text(stringResource(android.R.string.ok))
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(stringResource(android.R.string.cancel))
            }
        },
        text = { TimePicker(state = state) },
    )
}

@Composable
fun showPickerDialog(title: String, subtitle: String, index: Int, visible: Boolean, actions: ScheduleActions) {
    // Tracks whether the time dialog is open. Each tap on the surface flips it, and both
    // dismissing and confirming the dialog set it back to false.
    val expanded = remember { mutableStateOf(false) }
    Surface(
        modifier = Modifier.clickable(onClick = { expanded.value = !expanded.value }),
        shape = RoundedCornerShape(12.dp),
        border = BorderStroke(0.5.dp, MaterialTheme.colorScheme.surfaceVariant),
    ) {
        Row {
            Text(title, modifier = Modifier.padding(Dimens.SmallSpacing))
            Text(subtitle, modifier = Modifier.padding(Dimens.SmallSpacing))
        }
    }
    if (expanded.value) {
        // Falls back to 12:00 when the subtitle holds no parsable time.
        val initial = parseTimeMinutes(subtitle) ?: (12 * 60)
        showTimeDialog(
            initialMinutes = initial,
            onDismiss = { expanded.value = false },
            onConfirm = { minutes ->
                expanded.value = false
                actions.onTimeChange(index, visible, "%02d:%02d".format(minutes / 60, minutes % 60))
            },
        )
    }
}
