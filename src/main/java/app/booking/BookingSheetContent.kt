/*
 * Builds the body of a bottom sheet where a booking's work items and duration are confirmed.
 * BookingSheetContent lays out a scrolling column with a header, the BookingSheetOptions section,
 * an optional error line and Cancel/Confirm buttons. Every part reads one BriteRaUiState and
 * reports user actions through BriteRaActions. WorkItemChips and DurationChips emit one FilterChip
 * per entry and, as FlowRowScope extensions, can only be called inside a FlowRow.
 */
package app.booking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun ColumnScope.BookingSheetContent(
    sheet: BriteRaUiState,
    callbacks: BriteRaActions,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
    ) {
        Text(
            "Состав работ",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        // Without a booking the subtitle line is still laid out, with empty text.
        val serviceName = sheet.booking?.serviceName
        Text(
            serviceName ?: "",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Spacer(Modifier.height(10.dp))
        BookingSheetOptions(sheet, callbacks)
        // The error line appears only while sheet.error is non-null.
        sheet.error?.let {
            Text(
                it,
                Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.height(12.dp))
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            OutlinedButton(onClick = callbacks.onCancel) {
                Text("Отмена")
            }
            // The weighted spacer pushes Confirm to the right edge.
            Spacer(Modifier.weight(1f))
            Button(
                onClick = callbacks.onConfirm,
                enabled = sheet.isReady && !sheet.actionInProgress,
            ) {
                Text("Подтвердить")
            }
        }
        Spacer(Modifier.height(20.dp))
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.WorkItemChips(
    sheet: BriteRaUiState,
    callbacks: BriteRaActions,
) {
    for (item in sheet.items) {
        // A chip is enabled only if its item is in itemSelected and items are not locked; a
        // disabled FilterChip ignores clicks, so onToggleItem never fires for it.
        val available = item in sheet.itemSelected
        // Selection compares against the single selectedItem, so only chips equal to it show as
        // selected.
        val selected = item == sheet.selectedItem
        val enabled = available && !sheet.itemsLocked
        FilterChip(
            selected = selected,
            onClick = { callbacks.onToggleItem(item) },
            label = { Text(item) },
            enabled = enabled,
        )
    }
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
fun FlowRowScope.DurationChips(
    sheet: BriteRaUiState,
    callbacks: BriteRaActions,
) {
    for (duration in sheet.durations) {
        val selected = duration == sheet.selectedDuration
        // Duration chips pass no enabled flag and stay clickable even while itemsLocked is set.
        FilterChip(
            selected = selected,
            onClick = { callbacks.onSelectDuration(duration) },
            label = { Text(duration.toString()) },
        )
    }
}
