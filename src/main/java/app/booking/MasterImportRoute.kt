package app.booking

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenveza.core.model.masterClockMinute

/** master/import/{date} (MasterRouteLambda case 4): bookings noted in a paper notebook, saved at once (POST master/import). */
@Composable
fun MasterImportRoute(onBack: () -> Unit, onOpenDay: (String) -> Unit) {
    val viewModel: DateSelectionViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    val actions = MasterImportActions(
        onBack = onBack,
        onRetry = viewModel::retry,
        onSelectDate = {},
        onSelectService = { viewModel.selectService(it.toInt()) },
        onSelectWork = { viewModel.toggleWork(it.toInt()) },
        onAddDraft = { viewModel.addDraft(it.toInt()) },
        onRemoveDraft = { uuid -> state.drafts.firstOrNull { it.clientUuid == uuid }?.let(viewModel::removeDraft) },
        onClearDrafts = viewModel::clearDrafts,
        onSave = viewModel::save,
        onBackToDrafts = viewModel::backToDrafts,
        onOpenDay = { onOpenDay(state.selectedDate) },
    )
    MasterImportForm(state, actions)
}

@Composable
fun MasterImportForm(state: MasterImportUiState, actions: MasterImportActions) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row {
            TextButton(onClick = actions.onBack) { Text("Назад") }
            Text("Перенос из тетради", style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(top = 8.dp))
        }
        Text(state.selectedDate, color = MaterialTheme.colorScheme.onSurfaceVariant)
        val error = state.error
        val result = state.result
        when {
            state.loading -> CircularProgressIndicator()
            error != null -> {
                Text(bookingErrorMessage(error), color = MaterialTheme.colorScheme.error)
                Button(onClick = actions.onRetry) { Text("Повторить") }
            }
            result != null -> {
                Text("Перенесено: ${result.created}")
                if (result.duplicates > 0) Text("Уже были: ${result.duplicates}")
                if (result.failed > 0) Text("Не удалось: ${result.failed}", color = MaterialTheme.colorScheme.error)
                Button(onClick = actions.onOpenDay) { Text("Открыть день") }
                TextButton(onClick = actions.onBackToDrafts) { Text("Перенести ещё") }
            }
            else -> {
                Text("Услуга", style = MaterialTheme.typography.titleMedium)
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    state.serviceCards.forEach { c ->
                        FilterChip(c.serviceId == state.selectedServiceId, { actions.onSelectService(c.serviceId.toString()) }, { Text(c.name) })
                    }
                }
                if (state.subServiceCards.isNotEmpty()) {
                    Text("Работы", style = MaterialTheme.typography.titleMedium)
                    Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        state.subServiceCards.forEach { card ->
                            val id = card.subServiceId ?: 0
                            FilterChip(id in state.selectedSubServiceIds, { actions.onSelectWork(id.toString()) }, { Text(card.name) })
                        }
                    }
                }
                val slots = state.timeSlots()
                if (slots.isEmpty()) Text("На этот день нет сетки времени.")
                slots.chunked(4).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        row.forEach { minute ->
                            FilterChip(false, { actions.onAddDraft(minute.toString()) }, { Text(String.format("%02d:%02d", minute / 60, minute % 60)) })
                        }
                    }
                }
                Text("Коснитесь времени — длительность сложится сама.", color = MaterialTheme.colorScheme.onSurfaceVariant)
                Row {
                    Text("Черновики · ${state.drafts.size}", Modifier.weight(1f))
                    TextButton(onClick = actions.onClearDrafts, enabled = state.drafts.isNotEmpty()) { Text("Очистить") }
                }
                if (state.drafts.isEmpty()) Text("Пока пусто. Отметьте работы и коснитесь времени.")
                state.drafts.forEach { draft ->
                    val minute = masterClockMinute(draft.startsAt)
                    val works = state.cards.filter { c -> c.isWork && draft.items.any { it.subServiceId == c.subServiceId } }
                        .joinToString(" + ") { it.name }
                    Row {
                        Text(String.format("%02d:%02d · %s", minute / 60, minute % 60, works), Modifier.weight(1f))
                        TextButton(onClick = { actions.onRemoveDraft(draft.clientUuid) }) { Text("Убрать") }
                    }
                }
                Button(onClick = actions.onSave, modifier = Modifier.fillMaxWidth(), enabled = state.drafts.isNotEmpty() && !state.isSaving) {
                    Text("Сохранить")
                }
            }
        }
    }
}
