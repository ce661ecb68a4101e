/*
 * Draws three sections of a booking screen from one MasterImportUiState: a scrolling row of
 * sub-service chips, a four-column grid of time slots for the selected day, and a scrolling row of
 * service chips. The sections only read the state and report taps through callbacks, so a chip
 * shows as selected only after the caller updates the state it passes back in. Sub-service chips
 * report an id, slot chips report the slot and service chips report the whole card.
 */
package app.booking

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterServiceCard

/**
 * Shows one chip per sub-service card, marked selected when its id is in the state's selected set,
 * and sends that id to onToggleSubService.
 */
@Composable
fun SubServicesSection(
    state: MasterImportUiState,
    onToggleSubService: (Int) -> Unit,
) {
    Column(Modifier.padding(12.dp)) {
        Text(
            text = "Работы",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.height(6.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            state.subServiceCards.forEach { card ->
                // Cards without a sub-service id are treated as id 0.
                val id = card.subServiceId ?: 0
                // Because selection is checked by id, every card whose id is null shares id 0, so
                // those chips show the same selected state and send the same id.
                FilterChip(
                    selected = id in state.selectedSubServiceIds,
                    onClick = { onToggleSubService(id) },
                    label = { Text(card.name) },
                )
            }
        }
    }
}

/**
 * Builds the header from the selected day's hours and lays the day's slots out in rows of four.
 */
@Composable
fun TimeSlotsSection(
    state: MasterImportUiState,
    onSlotClick: (MasterImportSlot) -> Unit,
) {
    Column(Modifier.padding(12.dp)) {
        // Slots and the selected day come from separate calls, so the header and the grid are
        // worked out independently of each other.
        val slots = state.timeSlots()
        val day = state.selectedDay()
        val hours = day?.hours
        // With hours present the header shows the start and end minutes formatted by formatMinute.
        // With no selected day, or a day without hours, it falls back to the non-working-day text.
        val dayText = if (hours != null) {
            "Время " +
                "${formatMinute(hours.startMinute)}–" +
                "${formatMinute(hours.endMinute)}"
        } else {
            "Время · нерабочий день"
        }
        Text(
            text = dayText,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.height(8.dp))
        if (slots.isEmpty()) {
            Text(
                text = "На этот день нет сетки времени.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        } else {
            // For example, 10 slots give rows of 4, 4 and 2, and the last row is padded with 2
            // spacers.
            slots.chunked(4).forEach { row ->
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    row.forEach { slot ->
                        TimeSlotChip(
                            slot,
                            { onSlotClick(slot) },
                            Modifier.weight(1f),
                        )
                    }
                    // Pad short rows so every chip keeps the same width.
                    repeat(4 - row.size) { Spacer(Modifier.weight(1f)) }
                }
                // This gap follows every row, the last one included, so it also separates the grid
                // from the hint below.
                Spacer(Modifier.height(6.dp))
            }
        }
        // The hint is shown in both branches, even when there are no slots.
        Text(
            text = "Коснитесь времени — длительность сложится сама.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

@Composable
fun ServicesSection(
    state: MasterImportUiState,
    onSelectService: (MasterServiceCard) -> Unit,
) {
    Column(Modifier.padding(12.dp)) {
        Text(
            text = "Услуга",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.labelMedium,
        )
        Spacer(Modifier.height(6.dp))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState()),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // A chip is selected when its serviceId equals selectedServiceId, so normally only one
            // chip is marked. Cards that share an id would all show as selected.
            state.serviceCards.forEach { c ->
                val isUniversal = c.serviceId == state.selectedServiceId
                FilterChip(
                    selected = isUniversal,
                    onClick = { onSelectService(c) },
                    label = { Text(c.name) },
                )
            }
        }
    }
}
