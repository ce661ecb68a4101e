/*
 * Shows a merge dialog for a client card, driven entirely by MasterClientsUiState and reporting
 * every user choice through MasterClientsActions. ClientCardScreen builds the dialog, and
 * ClientCardList renders the candidate list inside it with one ClientRow per candidate. Selecting
 * a row calls onSelectMergeTarget, and the new state.mergeTarget flows back in to mark the chosen
 * row and enable the confirm button. While state.merging is true, every control is disabled and
 * the dialog cannot be dismissed.
 */
package app.clientcard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterClient

@Composable
fun ClientCardScreen(
    state: MasterClientsUiState,
    actions: MasterClientsActions,
) {
    val client = state.client
    val mergeTarget = state.mergeTarget
    val clients = state.clients

    // The return comes before any remember call, so nothing is composed or cached while the merge
    // dialog is closed.
    if (!state.mergeOpen) return

    // The candidate list is cached and recomputed only when the card or the client list changes.
    val candidates = remember(client, clients) { state.findClientsSharingPhone() }
    // A missing client and a blank name both fall back to the same placeholder title.
    val title = client?.name?.ifBlank { "Без имени" } ?: "Без имени"

    AlertDialog(
        onDismissRequest = { if (!state.merging) actions.onCloseMerge() },
        confirmButton = {
            TextButton(
                onClick = { actions.onConfirmMerge() },
                enabled = mergeTarget != null && !state.merging,
            ) { Text("Объединить") }
        },
        dismissButton = {
            TextButton(
                onClick = { actions.onCloseMerge() },
                enabled = !state.merging,
            ) { Text("Отмена") }
        },
        title = { Text("Объединить карточки") },
        text = { ClientCardList(state, mergeTarget, candidates, title, actions) },
    )
}

@Composable
fun ClientRow(
    client: MasterClient,
    selected: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .selectable(selected = selected, enabled = enabled, role = Role.RadioButton, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The RadioButton's onClick is null, so the row's selectable modifier handles the click
        // and the semantics, making the whole row a single radio target.
        RadioButton(selected = selected, onClick = null, enabled = enabled)
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(
                client.name.ifBlank { "Без имени" },
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.bodyMedium,
            )
            Text(
                visitsLabel(client),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
fun ClientCardList(
    state: MasterClientsUiState,
    client: MasterClient?,
    clients: List<MasterClient>,
    title: String,
    actions: MasterClientsActions,
) {
    // The traversal group makes accessibility services read the explanation, the rows and the
    // error together as one block.
    Column(modifier = Modifier.semantics { isTraversalGroup = true }) {
        Text(
            "Записи, заметки и чёрный список перенесутся на выбранную карточку. Действие попадёт в аудит.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            "Карточка «$title» будет объединена с выбранной.",
            modifier = Modifier.padding(top = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.bodySmall,
        )
        for (c in clients) {
            // The client parameter is the merge target, not the card being merged. Rows match on
            // clientCardId, so when the target is null no row is selected.
            val isSelected = c.clientCardId == client?.clientCardId
            val enabled = !state.merging
            // Remembering the lambda per actions and candidate gives ClientRow the same onClick
            // instance across recompositions.
            val onClick = remember(actions, c) { { actions.onSelectMergeTarget(c) } }
            ClientRow(
                client = c,
                selected = isSelected,
                enabled = enabled,
                onClick = onClick,
            )
        }
        // The error text appears below the list only when mergeError is non-null.
        state.mergeError?.let {
            Text(
                it,
                modifier = Modifier.padding(top = 8.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
