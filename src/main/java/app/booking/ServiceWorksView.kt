/*
 * Shows a modal bottom sheet where the user picks works for a booking and, for some works, enters
 * an amount. WorksScreen hosts the sheet, any action error and the save button. WorksContent picks
 * one of four views from BookingUiState: loading, an error with retry, a summary message, or the
 * card list. Each card reads its checked state from itemSelected and its field text from
 * itemDrafts, both keyed by subServiceId, and reports toggles and edits through BriteRaActions.
 * The composables keep no state of their own beyond the sheet state.
 */
package app.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AmountField
import com.fenveza.core.model.MasterServiceCard

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun WorksScreen(state: BookingUiState, actions: BriteRaActions) {
    // skipPartiallyExpanded = true opens the sheet straight at full height, with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(onDismissRequest = actions.onDismissItems, sheetState = sheetState) {
        WorksContent(state = state, actions = actions)
        // The chosen works are sent together; arePricesValid says when they can be.
        state.actionError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
        // The button is disabled while an action is in progress, so taps during a running request
        // cannot call onItems again.
        Button(onClick = actions.onItems, enabled = state.arePricesValid && !state.actionInProgress) {
            Text("Сохранить")
        }
    }
}

@Composable
internal fun WorksContent(state: BookingUiState, actions: BriteRaActions) {
    // The early returns make the states exclusive in this order: loading wins over an error, and
    // an error wins over an empty list.
    if (state.itemsLoading) {
        Text(
            "Загружаем работы…",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        return
    }
    if (state.itemsError != null) {
        Column {
            Text(
                state.itemsError,
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.error
            )
            Button(onClick = actions.onOpenItems) {
                Text("Повторить")
            }
        }
        return
    }
    // With no cards, buildWorksSummary picks its message by whether any works were reported
    // unavailable.
    if (state.itemCards.isEmpty()) {
        Text(
            buildWorksSummary(state.itemUnavailable),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
        return
    }

    // Unavailable works are named above the remaining cards in the error color, while the
    // remaining cards stay selectable.
    if (state.itemUnavailable.isNotEmpty()) {
        Text(
            buildWorksSummary(state.itemUnavailable),
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.error
        )
        Spacer(Modifier.height(8.dp))
    }

    state.itemCards.forEach { card ->
        val id = card.subServiceId ?: 0
        val selected = state.itemSelected.contains(id)
        // A card with no draft yet shows an empty field.
        val price = state.itemDrafts[id] ?: ""
        ServiceCard(
            card = card,
            selected = selected,
            priceText = price,
            actions = actions
        )
    }

    Text(
        "Выберите работы и количество. Цена и длительность пересчитаются по текущим тарифам.",
        modifier = Modifier.padding(top = 8.dp),
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

@Composable
private fun ServiceCard(
    card: MasterServiceCard,
    selected: Boolean,
    priceText: String,
    actions: BriteRaActions
) {
    // This uses the same fallback as WorksContent, so the id sent on toggle matches the key used
    // to look up the selection.
    val id = card.subServiceId ?: 0
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { actions.onToggleItem(id) }
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Checkbox(
                checked = selected,
                onCheckedChange = { actions.onToggleItem(id) }
            )
            Spacer(Modifier.width(4.dp))
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    card.name,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Text(
                    card.serviceSummary(),
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
        // The field shows only for selected cards whose hasIncludedUnit is true. Deselecting hides
        // it, but nothing here clears the matching itemDrafts entry.
        if (selected && card.hasIncludedUnit()) {
            // The raw text goes to onItemQuantityChange with the card id; the bounds 0.01 to
            // 1000.0 are passed to AmountField.
            AmountField(
                value = priceText,
                onValueChange = { actions.onItemQuantityChange(id, it) },
                enabled = true,
                min = 0.01,
                max = 1000.0,
                modifier = Modifier.padding(start = 48.dp, bottom = 6.dp)
            )
        }
        HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.3f))
    }
}

/**
 * Names are joined with «, » inside the outer quotes. For example, ["A", "B"] becomes «A», «B»
 * within the sentence.
 */
private fun buildWorksSummary(unavailable: List<String>): String {
    return if (unavailable.isEmpty()) {
        "У услуги нет отдельных работ — состав изменить нельзя."
    } else {
        "Работы «${unavailable.joinToString("», «")}» больше недоступны — состав изменить нельзя."
    }
}
