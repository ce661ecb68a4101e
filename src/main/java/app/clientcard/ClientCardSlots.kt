/*
 * Composes a lazily scrolled sheet of client matches from a MasterClientsUiState, sending user
 * choices to MasterClientsActions. SheetContent lays out a header with filter chips, then an error
 * and retry section, then one card per match. Chip taps report a new filter through
 * onMatchFilterChange. The chip that shows as selected always follows state.matchFilter, so the
 * sheet only changes once the state is updated.
 */
package app.clientcard

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

class ClientCardSlots(
    private val state: MasterClientsUiState,
    private val actions: MasterClientsActions,
) {

    @Composable
    fun ColumnScope.SheetContent() {
        LazyColumn(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            item { FilterRow() }
            item { PermissionFilterRow() }
            // Keying items by match id keeps each card's identity when the list changes. A card is
            // flagged when its id equals state.matchActionId.
            items(state.matches, key = { it.id }) { match ->
                MasterClientMatchCard(match, state.matchActionId == match.id, actions)
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }

    @Composable
    fun LazyItemScope.FilterRow() {
        Text(
            "Совпадения",
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )
        Text(
            "Связь не устанавливается автоматически. Подтвердите её вручную или попросите клиента ввести код.",
            modifier = Modifier.padding(top = 2.dp),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // There is one chip per ClientSelection entry, labelled with its enum name and
            // selected only when it equals state.matchFilter.
            for (option in ClientSelection.entries) {
                FilterChip(
                    selected = state.matchFilter == option,
                    onClick = { actions.onMatchFilterChange(option) },
                    label = { Text(option.name) },
                )
            }
        }
        Spacer(modifier = Modifier.height(10.dp))
    }

    @Composable
    fun LazyItemScope.PermissionFilterRow() {
        // A non-null matchesError takes precedence over matchActionError: for example, with both
        // set, only the matchesError text from cardErrorMessage is shown. With both null, the
        // section receives null.
        LabeledSection(state.matchesError?.let(::cardErrorMessage) ?: state.matchActionError, actions.onRetryMatches)
    }
}
