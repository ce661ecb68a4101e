/*
 * Renders the master-import day screen: a date line, a service picker, an optional works picker,
 * the time grid, the draft list and a save button. Each tap goes out through MasterImportActions
 * as a string id or minute, and the screen redraws from the next MasterImportUiState. After a
 * save, resultSummary shows the server's counts with buttons to open the day or go back to the
 * drafts. TimeSlotChip maps a slot's status to a fill, a label and whether the slot can be tapped.
 */
package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bookings.BookingFormatter.formatDayMonth

/*
 * The notebook import's pieces that JournalContent.kt and MasterScheduleContent.kt name and the first commit does not
 * hold, with the labels of its composable singletons (LabeledButtonContent, ComposeContentLambda case 14).
 */
object TransferScreen {
    /** The day's grid: the service, its works, a tap on a free time makes a draft; then the drafts and saving. */
    @Composable
    fun content(uiState: MasterImportUiState, callbacks: MasterImportActions) {
        // The column scrolls because the stacked sections (services, works, slots, drafts, button)
        // can be taller than the screen.
        Column(Modifier.verticalScroll(rememberScrollState())) {
            Text(
                formatDayMonth(uiState.selectedDate),
                Modifier.padding(horizontal = 12.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            // The callbacks take strings, so the service id is converted with toString before it
            // is handed on.
            ServicesSection(uiState) { callbacks.onSelectService(it.serviceId.toString()) }
            // An empty subServiceCards list hides the works section entirely rather than showing
            // an empty one.
            if (uiState.subServiceCards.isNotEmpty()) {
                SubServicesSection(uiState) { callbacks.onSelectWork(it.toString()) }
            }
            // Only the slot's minute is forwarded, as a string; the callback gets no other slot
            // data.
            TimeSlotsSection(uiState) { callbacks.onAddDraft(it.minute.toString()) }
            draftList(uiState, callbacks)
            // One count drives both the button's enabled state and its label, so the two always
            // agree.
            val count = uiState.drafts.size
            Button(
                onClick = callbacks.onSave,
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                enabled = count > 0 && !uiState.isSaving,
            ) {
                // While saving, a small spinner and a gap sit before the label inside the button.
                if (uiState.isSaving) {
                    CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.width(8.dp))
                }
                // pluralRu picks one of the three given noun forms for count, and the count is
                // printed before it.
                Text("Сохранить $count ${pluralRu(count, "запись", "записи", "записей")}")
            }
        }
    }

    /** What the server did with the drafts; the failed ones stay as drafts. */
    @Composable
    fun resultSummary(uiState: MasterImportUiState, callbacks: MasterImportActions) {
        // With no result yet, the function returns before emitting any layout.
        val result = uiState.result ?: return
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text("Перенесено: ${result.created}", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
            // The created line always shows, even at 0, but the duplicates and failed lines appear
            // only when their counts are above zero.
            if (result.duplicates > 0) Text("Уже были: ${result.duplicates}", style = MaterialTheme.typography.bodyMedium)
            if (result.failed > 0) {
                Text("Не удалось: ${result.failed}", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            }
            Button(onClick = callbacks.onOpenDay, modifier = Modifier.fillMaxWidth()) { Text("Открыть день") }
            TextButton(onClick = callbacks.onBackToDrafts, modifier = Modifier.fillMaxWidth()) { Text("К черновикам") }
        }
    }

    /**
     * One draft as a row: its start time and joined service names, then a remove button. The
     * text's weight(1f) takes the free width, which keeps the button at the end.
     */
    @Composable
    fun draftRow(draft: MasterImportDraft, onRemove: () -> Unit) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "${formatMinute(draft.startMinute)} · ${draft.joinedServiceNames()}",
                Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.bodyMedium,
            )
            TextButton(onClick = onRemove) { Text("Удалить") }
        }
    }
}

/** A time of the import's grid: a free time takes a draft on tap; a held one is dimmed and says what holds it. */
@Composable
fun TimeSlotChip(slot: MasterImportSlot, onClick: () -> Unit, modifier: Modifier) {
    val colors = MaterialTheme.colorScheme
    // Only FREE counts as free; it decides whether the chip is tappable and whether its time text
    // is dimmed.
    val free = slot.status == CityPickerState.FREE
    // The when has no else, so it must cover every status. BOOKED and BREAK share one fill:
    // surfaceVariant at 40% alpha.
    val background = when (slot.status) {
        CityPickerState.FREE -> colors.surface
        CityPickerState.DRAFT -> colors.primaryContainer
        CityPickerState.BOOKED, CityPickerState.BREAK -> colors.surfaceVariant.copy(alpha = 0.4f)
    }
    // The background comes before padding, so the rounded fill covers the padded area. Because of
    // clickable(enabled = free), taps on DRAFT, BOOKED and BREAK chips do nothing.
    Column(
        modifier.background(background, RoundedCornerShape(10.dp)).clickable(enabled = free, onClick = onClick).padding(vertical = 7.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(formatMinute(slot.minute), color = if (free) colors.onSurface else colors.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        // FREE has a null label, so a free chip shows only its time. Each other status adds a
        // small second line.
        val label = when (slot.status) {
            CityPickerState.FREE -> null
            CityPickerState.DRAFT -> "черновик"
            CityPickerState.BOOKED -> "занято"
            CityPickerState.BREAK -> "перерыв"
        }
        if (label != null) Text(label, color = colors.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
    }
}
