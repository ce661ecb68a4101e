/*
 * Renders one client's card as a modal bottom sheet. ClientDetailsSheet stacks the header, notes
 * section, blacklist controls and other sections in a single scrolling column, in a fixed order.
 * The sections shown here keep no state of their own. They read everything from
 * MasterClientsUiState and pass each click or edit to a MasterClientsActions callback, so a change
 * appears only once new state arrives. When state.client is null the sheet is not composed, and
 * the shown sections that read it draw nothing.
 */
package app.clientcard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.phone.normalizePhone
import com.fenveza.core.model.MasterClient

/**
 * Blacklist controls. Both buttons call the same onToggleBlocked, and client.blacklisted decides
 * which label and style appear. The reason field is offered only before adding, so whatever it
 * holds in state is current when the add button is pressed. Both buttons are disabled while
 * state.saving is true.
 */
@Composable
private fun ClientDetails(
    state: MasterClientsUiState,
    actions: MasterClientsActions,
) {
    val saving = state.saving
    // With no selected client, nothing at all is drawn, not even the heading.
    val client = state.client ?: return

    Text(
        "Чёрный список",
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.bodyMedium,
    )
    Text(
        "Клиент не сможет записаться онлайн. История и заметки сохранятся.",
        modifier = Modifier.padding(top = 2.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodySmall,
    )
    if (client.blacklisted) {
        Text(
            "Клиент в чёрном списке",
            modifier = Modifier.padding(top = 8.dp),
            color = MaterialTheme.colorScheme.error,
            fontWeight = FontWeight.Medium,
            style = MaterialTheme.typography.bodySmall,
        )
        OutlinedButton(
            onClick = actions.onToggleBlocked,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            enabled = !saving,
        ) { Text("Убрать из чёрного списка") }
    } else {
        // A null reason is shown as an empty field. Each keystroke goes through onReasonChange and
        // comes back in state.reason.
        OutlinedTextField(
            value = state.reason.orEmpty(),
            onValueChange = actions.onReasonChange,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            label = { Text("Причина") },
            singleLine = true,
        )
        Button(
            onClick = actions.onToggleBlocked,
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            enabled = !saving,
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.error,
                contentColor = MaterialTheme.colorScheme.onError,
            ),
        ) { Text("Добавить в чёрный список") }
    }
}

/**
 * CircleShape on a wide text box rounds both ends fully, so the label sits in a pill.
 */
@Composable
private fun ClientStatusBadge(
    label: String,
) {
    Text(
        label,
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer, CircleShape)
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelSmall,
    )
}

@Composable
private fun ClientContactButtons(
    client: MasterClient,
    actions: MasterClientsActions,
) {
    val phone = phoneLabel(client)
    // tel is null when normalizePhone returns null. The raw phone text is still shown if not
    // blank, just without a call button. The dialer gets the number; it adds the tel: scheme.
    val tel = normalizePhone(phone)
    // A null chatThreadKey hides the chat button. The key itself is the value passed to
    // onOpenChat.
    val route = client.chatThreadKey
    if (phone.isNotBlank()) {
        Text(
            phone,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // When neither a dialable number nor a chat key exists, no row is emitted, so no empty 6.dp
    // gap is left under the phone text.
    if (tel == null && route == null) return
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each button takes weight 1f. Two buttons split the row evenly, and a single one fills
        // the full width.
        if (tel != null) {
            OutlinedButton(
                onClick = { actions.onDialPhone(tel) },
                modifier = Modifier.weight(1f),
            ) { Text("Позвонить") }
        }
        if (route != null) {
            OutlinedButton(
                onClick = { actions.onOpenChat(route) },
                modifier = Modifier.weight(1f),
            ) { Text("Чат") }
        }
    }
}

/**
 * Entry point for the card. The bookings list is computed here once and passed down, while each
 * section still reads the full state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ClientDetailsSheet(
    state: MasterClientsUiState,
    actions: MasterClientsActions,
) {
    val client = state.client ?: return
    // skipPartiallyExpanded = true makes the sheet open straight to full height rather than
    // stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Recomputed only when the client or the loaded card change, not when other fields such as the
    // note change.
    val bookings = remember(client, state.cardDetail) { state.clientBookings() }
    // Swiping down or tapping the scrim calls onCloseClient. The sheet only disappears once
    // state.client becomes null.
    ModalBottomSheet(
        onDismissRequest = actions.onCloseClient,
        sheetState = sheetState,
    ) {
        // The sections can be taller than the screen, so the column scrolls inside the sheet.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(horizontal = 16.dp, vertical = 8.dp)) {
            ClientCardHeader(state, actions)
            ClientEditButton(state, actions)
            ClientNotesSection(state, actions)
            ClientBookingHistory(client = client, bookings = bookings, actions = actions)
            ClientDetails(state, actions)
            ClientCardExtras(state, actions)
        }
    }
}

/**
 * Note editor. The field and the save button are both disabled while saving. The supporting text
 * shows the current character count, for example "12" for a twelve-character note.
 */
@Composable
private fun ClientNotesSection(
    state: MasterClientsUiState,
    actions: MasterClientsActions,
) {
    Text(
        "Заметка",
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.bodyMedium,
    )
    val note = state.note
    val saving = state.saving
    OutlinedTextField(
        value = note,
        onValueChange = actions.onNoteChange,
        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
        enabled = !saving,
        placeholder = { Text("Заметка о клиенте") },
        supportingText = { Text("${state.note.length}") },
        minLines = 3,
    )
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both this text and the button label at the end of the row depend on state.noteSaved.
        // Together they show the saved state twice until the flag is cleared.
        if (state.noteSaved) {
            Text(
                "Сохранено",
                color = MaterialTheme.colorScheme.secondary,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.weight(1f))
        val client = state.client
        Button(
            onClick = actions.onSaveNote,
            // Saving is allowed only when the note differs from the stored one
            enabled = !saving && client != null && state.note != client.note.orEmpty(),
        ) {
            Text(if (state.noteSaved) "Сохранено" else "Сохранить")
        }
    }
}

/**
 * Header with the name, status badge, contact buttons and last visit. It returns early without
 * drawing anything when no client is selected.
 */
@Composable
private fun ClientCardHeader(
    state: MasterClientsUiState,
    actions: MasterClientsActions,
) {
    val client = state.client ?: return
    Text(
        "Карточка клиента",
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelSmall,
    )
    Row(verticalAlignment = Alignment.CenterVertically) {
        // weight(1f, fill = false) lets a long name shrink and end in an ellipsis so the badge
        // stays visible. A short name does not stretch across the row.
        Text(
            client.name,
            modifier = Modifier.padding(top = 2.dp).weight(1f, fill = false),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium,
        )
        // The loaded card's status wins over the client's own. Example: with cardDetail null and
        // client.status "archived", the badge reads "В архиве". A missing status becomes "",
        // which, like any unlisted value, maps to null and shows no badge.
        val status = state.cardDetail?.status ?: client.status ?: ""
        val label = when (status) {
            "confirmed" -> "Подтверждён"
            "provisional" -> "Без подтверждения"
            "suspected" -> "Возможная карточка"
            "archived" -> "В архиве"
            "rejected" -> "Отклонена"
            else -> null
        }
        if (label != null) {
            Spacer(Modifier.width(8.dp))
            ClientStatusBadge(label)
        }
    }
    ClientContactButtons(client, actions)
    // Picks the greatest startsAt among bookings with status "COMPLETED". maxOrNull compares the
    // strings lexicographically, and only the first ten characters go to formatDate. With no
    // completed booking, or none with a start time, the line is omitted.
    val lastVisit = client.bookings
        .filter { it.status == "COMPLETED" }
        .mapNotNull { it.startsAt }
        .maxOrNull()
        ?.let { "Последний визит ${formatDate(it.take(10))}" }
    if (lastVisit != null) {
        Text(
            lastVisit,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
