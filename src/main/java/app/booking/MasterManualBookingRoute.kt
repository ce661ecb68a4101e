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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.fenveza.core.model.BookingSlot
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.masterClockMinute

/**
 * master/booking/new/{date}?start={start} (MasterRouteLambda case 3): the manual booking form. On success the
 * booking's start goes back to the journal (RouteAction kind 0), which focuses it.
 */
@Composable
fun MasterManualBookingRoute(onBack: () -> Unit, onCreated: (String?) -> Unit, onLoggedOut: () -> Unit) {
    val viewModel: BookingViewModel2 = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(state.created) { if (state.created) onCreated(state.createdStartsAt) }
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    val actions = MasterManualBookingActions(
        onBack = onBack,
        onRetry = viewModel::retry,
        onSelectService = { viewModel.selectService(it as Int) },
        onOpenClient = { viewModel.update { it.copy(clientSheet = true) } },
        onCloseClient = { viewModel.update { it.copy(clientSheet = false) } },
        onClientQueryChange = { q -> viewModel.update { it.copy(clientQuery = q as String, clientSearchError = null) } },
        onSearchClient = viewModel::searchClient,
        onReadCallNumber = {},
        onCallNumberDenied = {},
        onPickClient = { viewModel.pickClient(it as MasterClient) },
        onClientNameChange = { v -> viewModel.update { it.copy(clientName = v as String) } },
        onClientPhoneChange = { v -> viewModel.update { it.copy(clientPhone = v as String) } },
        onApplyManualClient = viewModel::applyManualClient,
        onClearClient = { viewModel.update { it.copy(client = null, clientName = "", clientPhone = "", clientQuery = "") } },
        onOpenWorks = { viewModel.update { it.copy(worksSheet = true) } },
        onCloseWorks = { viewModel.update { it.copy(worksSheet = false) } },
        onToggleWork = { viewModel.toggleWork(it as MasterServiceCard) },
        onQuantityChange = { card, quantity -> viewModel.changeQuantity(card as MasterServiceCard, quantity as Int) },
        onSelectDate = { viewModel.selectDate(it as String) },
        onSelectSlot = { viewModel.selectSlot(it as BookingSlot) },
        onAddressChange = { v -> viewModel.update { it.copy(address = v as String) } },
        onCommentChange = { v -> viewModel.update { it.copy(comment = v as String) } },
        onCreate = viewModel::create,
        onDismissPendingCreated = { viewModel.update { it.copy(pendingCreated = false) }; onBack() },
    )
    ManualBookingForm(state, actions)
}

/** The form: client, service and its works, day and time, details, and "Записать клиента". */
@Composable
fun ManualBookingForm(state: MasterManualBookingUiState, actions: MasterManualBookingActions) {
    Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row {
            TextButton(onClick = actions.onBack) { Text("Назад") }
            Text("Новая запись", style = MaterialTheme.typography.titleLarge, modifier = Modifier.padding(top = 8.dp))
        }
        Text(formatDate(parseCalendar(state.date)), color = MaterialTheme.colorScheme.onSurfaceVariant)
        val error = state.error
        if (state.loading) {
            CircularProgressIndicator()
            return@Column
        }
        if (error != null) {
            Text(bookingErrorMessage(error), color = MaterialTheme.colorScheme.error)
            Button(onClick = actions.onRetry) { Text("Повторить") }
            return@Column
        }
        // The client: a found card, or the phone to look up (a new client gets a name and the phone).
        Text("Клиент", style = MaterialTheme.typography.titleMedium)
        val client = state.client
        if (client != null) {
            Text("${client.name} ${client.phone.orEmpty()}")
            TextButton(onClick = actions.onClearClient) { Text("Другой клиент") }
        } else {
            OutlinedTextField(state.clientQuery, { actions.onClientQueryChange(it) }, label = { Text("Телефон клиента") }, singleLine = true)
            Button(onClick = actions.onSearchClient, enabled = !state.clientSearching) { Text("Найти") }
            state.clientSearchError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (state.clientSearchError != null || state.clientPhone.isNotBlank()) {
                Text("Новый клиент")
                OutlinedTextField(state.clientName, { actions.onClientNameChange(it) }, label = { Text("Имя") }, singleLine = true)
                OutlinedTextField(state.clientPhone, { actions.onClientPhoneChange(it) }, label = { Text("Телефон") }, singleLine = true)
            }
        }
        Text("Услуга", style = MaterialTheme.typography.titleMedium)
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            state.services.forEach { card ->
                FilterChip(card.serviceId == state.serviceId, { actions.onSelectService(card.serviceId) }, { Text(card.name) })
            }
        }
        if (state.works.isNotEmpty()) {
            Text("Работы", style = MaterialTheme.typography.titleMedium)
            if (state.selected.isEmpty()) Text("Отметьте одну или несколько работ", color = MaterialTheme.colorScheme.onSurfaceVariant)
            state.works.forEach { card ->
                FilterChip((card.subServiceId ?: 0) in state.selected, { actions.onToggleWork(card) }, { Text("${card.name} · ${card.price} ₽") })
            }
        }
        Text("Дата и время", style = MaterialTheme.typography.titleMedium)
        when {
            state.quoteLoading -> Text("Считаем стоимость…")
            state.quoteError != null -> Text(state.quoteError, color = MaterialTheme.colorScheme.error)
            state.slotsLoading -> Text("Ищем свободное время…")
            state.slotsError != null -> Text(state.slotsError, color = MaterialTheme.colorScheme.error)
            state.quote == null -> Unit
            state.days.isEmpty() -> Text("Свободного времени не нашлось")
            else -> {
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    state.days.forEach { day -> FilterChip(day == state.selectedDate, { actions.onSelectDate(day) }, { Text(day) }) }
                }
                val slots = state.slotsForSelectedDate().filter { it.available }
                if (slots.isEmpty()) Text("В этот день свободного времени нет")
                slots.chunked(4).forEach { row ->
                    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                        row.forEach { slot ->
                            val minute = masterClockMinute(slot.startsAt)
                            FilterChip(slot.startsAt == state.selectedStart, { actions.onSelectSlot(slot) },
                                { Text(String.format("%02d:%02d", minute / 60, minute % 60)) })
                        }
                    }
                }
            }
        }
        state.quote?.let { Text("${it.price} ₽ · ${it.durationMinutes} мин") }
        if (state.findServiceCard()?.onSite == true) {
            OutlinedTextField(state.address, { actions.onAddressChange(it) }, Modifier.fillMaxWidth(), label = { Text("Адрес") })
        }
        OutlinedTextField(state.comment, { actions.onCommentChange(it) }, Modifier.fillMaxWidth(), label = { Text("Комментарий") })
        state.createError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (state.pendingCreated) {
            Text("Нет сети: запись отправится, когда связь вернётся.")
            TextButton(onClick = actions.onDismissPendingCreated) { Text("Готово") }
        }
        Button(onClick = actions.onCreate, modifier = Modifier.fillMaxWidth(), enabled = state.canSubmit()) { Text("Записать клиента") }
    }
}
