/*
 * Builds the master's client screen from MasterClientsUiState and MasterClientsActions: a top bar,
 * a search field with filter chips, the filtered client list, and the per-client history, extras
 * and match cards. MasterScreen composes the overlays after the list. sheetOpen, matchesOpen,
 * cardEditor and pendingQueuedAction each gate one overlay here, ClaimCodeDialog checks
 * claimCardId itself, and several overlays can be present at once. The composables only read state
 * and call actions. Filtering comes from visibleClients, and error text comes from
 * clientsErrorMessage and cardErrorMessage.
 */
package app.clientcard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.ClientCardBooking
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClientMatch

/**
 * The master's clients tab: search, the filter chips and the list; a client opens the card sheet,
 * over which the merge, match, claim-code and queued-change dialogs show.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MasterScreen(state: MasterClientsUiState, actions: MasterClientsActions) {
    Column(Modifier.fillMaxSize()) {
        TopAppBar(
            title = { Text("Клиенты") },
            actions = {
                TextButton(onClick = actions.onOpenCreateCard) { Text("Добавить") }
                TextButton(onClick = actions.onOpenMatches) { Text("Совпадения") }
            },
        )
        ClientContent(state, actions)
    }
    // Each overlay is composed after the list and gated on its own state field.
    if (state.sheetOpen) ClientDetailsSheet(state, actions)
    if (state.matchesOpen) {
        ModalBottomSheet(onDismissRequest = actions.onCloseMatches, sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)) {
            with(ClientCardSlots(state, actions)) { SheetContent() }
        }
    }
    state.cardEditor?.let { CardEditorSheet(it, actions) }
    // ClientCardScreen and MatchDialog are composed on every pass. ClaimCodeDialog returns early
    // when there is no claimCardId.
    ClientCardScreen(state, actions)
    MatchDialog(state, actions)
    ClaimCodeDialog(state, actions)
    // The offline notice shows while pendingQueuedAction holds the message set by the outbox path.
    // The button and an outside dismiss both call the same action.
    state.pendingQueuedAction?.let { message ->
        AlertDialog(
            onDismissRequest = actions.onDismissPendingQueued,
            confirmButton = { TextButton(onClick = actions.onDismissPendingQueued) { Text("Понятно") } },
            title = { Text("Нет связи") },
            text = { Text(message) },
        )
    }
}

@Composable
fun ClientContent(state: MasterClientsUiState, actions: MasterClientsActions) {
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        OutlinedTextField(
            value = state.query,
            onValueChange = actions.onQueryChange,
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Имя или телефон") },
            singleLine = true,
        )
        Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            for (filter in ClientFilter.entries) {
                FilterChip(
                    selected = state.filter == filter,
                    onClick = { actions.onFilterChange(filter) },
                    label = { Text(if (filter == ClientFilter.ALL) "Все" else "Чёрный список") },
                )
            }
        }
        val error = state.error
        // Filtering runs again on every recomposition of this content.
        val visible = state.visibleClients()
        // The order of these branches matters. The spinner and the full-screen error replace the
        // list only while no clients are loaded. Once clients are in the state, a reload or a
        // failed refresh keeps the list on screen.
        when {
            state.loading && state.clients.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            error != null && state.clients.isEmpty() -> Column(Modifier.fillMaxWidth().padding(top = 24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(clientsErrorMessage(error), color = MaterialTheme.colorScheme.error)
                Button(onClick = actions.onRetry, modifier = Modifier.padding(top = 8.dp)) { Text("Повторить") }
            }
            // An empty result tells apart having no clients at all from a query or filter that
            // matches none.
            visible.isEmpty() -> Text(
                if (state.clients.isEmpty()) "Клиентов пока нет" else "Никого не найдено",
                modifier = Modifier.padding(top = 24.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Rows are keyed by client id, so they keep their identity when the filter
                // changes.
                items(visible, key = { it.id }) { client -> ClientClickableCard(client) { actions.onOpenClient(client) } }
            }
        }
    }
}

@Composable
fun ClientClickableCard(client: MasterClient, onClick: () -> Unit) {
    Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Column(Modifier.padding(12.dp)) {
            // A blank name shows a placeholder instead.
            Text(client.name.ifBlank { "Без имени" }, fontWeight = FontWeight.Medium, style = MaterialTheme.typography.bodyLarge)
            Text(visitsLabel(client), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            if (client.blacklisted) {
                Text("В чёрном списке", color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** The client's visits from the card, newest first. */
@Composable
fun ClientBookingHistory(client: MasterClient, bookings: List<ClientCardBooking>, actions: MasterClientsActions) {
    Text(
        "История",
        modifier = Modifier.padding(top = 12.dp),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.bodyMedium,
    )
    // With no loaded bookings, the visits summary stands in, or a no-visits line when visits is 0.
    if (bookings.isEmpty()) {
        Text(
            if (client.visits == 0) "Визитов пока нет" else visitsLabel(client),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    for (booking in bookings) {
        // A visit opens its booking.
        Text(
            listOfNotNull(booking.startsAt?.take(10)?.let(::formatDate), booking.serviceName, "${booking.price} ₽").joinToString(" · "),
            modifier = Modifier.clickable(onClick = HostValueAction(actions, booking.id, 0)).padding(vertical = 2.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/** Below the card: a failed card load with retry, an action's error and the merge offer. */
@Composable
fun ClientCardExtras(state: MasterClientsUiState, actions: MasterClientsActions) {
    // A failed card load shows its message with a retry that calls onRetryCard.
    state.cardError?.let { error ->
        Text(cardErrorMessage(error), modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error)
        TextButton(onClick = actions.onRetryCard) { Text("Повторить") }
    }
    state.actionError?.let { Text(it, modifier = Modifier.padding(top = 8.dp), color = MaterialTheme.colorScheme.error) }
    // The merge offer appears only when findClientsSharingPhone returns a non-empty list, which is
    // checked again on each recomposition.
    if (state.findClientsSharingPhone().isNotEmpty()) {
        OutlinedButton(onClick = actions.onOpenMerge, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) { Text("Объединить карточки") }
        Text(
            "Найдена карточка с тем же телефоном. Объединение перенесёт записи и заметки.",
            modifier = Modifier.padding(top = 4.dp, bottom = 16.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

@Composable
fun MatchSummary(match: MasterClientMatch) {
    Text("Карточка «${match.cardName}» будет связана с аккаунтом ${match.accountName} (${formatPhoneText(match.accountPhone)}).")
}

private fun formatPhoneText(phone: String) = app.phone.formatPhone(phone)

@Composable
fun MasterClientMatchCard(match: MasterClientMatch, acting: Boolean, actions: MasterClientsActions) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp)) {
            Text(match.cardName, fontWeight = FontWeight.Medium)
            Text("${match.accountName} · ${formatPhoneText(match.accountPhone)}", style = MaterialTheme.typography.bodySmall)
            // Open matches: suspected by the master, or claimed by the client and awaiting the master.
            if (match.status == "suspected" || match.status == "pending_master") {
                Row(Modifier.padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    // acting disables all three buttons together.
                    Button(onClick = MatchActionLambda(actions, match, 0), enabled = !acting) { Text("Подтвердить") }
                    OutlinedButton(onClick = MatchActionLambda(actions, match, 2), enabled = !acting) { Text("Отклонить") }
                }
                TextButton(onClick = MatchActionLambda(actions, match, 1), enabled = !acting) { Text("Код для клиента") }
            }
        }
    }
}

/** A label and, with an [error], its text and a retry button. */
@Composable
fun LabeledSection(error: String?, onRetry: () -> Unit) {
    // Draws something only when error is non-null: the message and a retry button.
    if (error == null) return
    Text(error, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
    TextButton(onClick = onRetry) { Text("Повторить") }
}

@Composable
fun ClaimCodeDialog(state: MasterClientsUiState, actions: MasterClientsActions) {
    // The dialog exists only while claimCardId is set; requestClaimCode sets it.
    if (state.claimCardId == null) return
    // Confirm and outside dismiss both call onDismissClaimCode. The new-code button is disabled
    // during a load, so only one request is started from here at a time.
    AlertDialog(
        onDismissRequest = actions.onDismissClaimCode,
        confirmButton = { TextButton(onClick = actions.onDismissClaimCode) { Text("Готово") } },
        dismissButton = { TextButton(onClick = actions.onNewClaimCode, enabled = !state.claimLoading) { Text("Новый код") } },
        title = { Text("Код для клиента") },
        text = {
            Column {
                Text("Клиент вводит код в приложении, чтобы связать карточку со своим аккаунтом.")
                state.claimCode?.let { code ->
                    Text(code.code, modifier = Modifier.padding(top = 8.dp), style = MaterialTheme.typography.headlineMedium)
                    // expiresAt is cut to 16 characters and its T separator is replaced with a
                    // space, which leaves a date with hours and minutes.
                    code.expiresAt?.let { Text("Действует до ${it.take(16).replace('T', ' ')}", style = MaterialTheme.typography.bodySmall) }
                }
                // The spinner shows beneath any code still held in the state.
                if (state.claimLoading) CircularProgressIndicator(Modifier.padding(top = 8.dp))
                state.claimError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
    )
}
