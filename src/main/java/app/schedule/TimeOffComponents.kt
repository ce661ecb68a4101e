/*
 * Compose pieces for a list of recurring breaks: BreakList draws one BreakCard per break inside a
 * bordered rounded surface, and each card shows the label, weekdays, a time range, an active badge
 * and an edit button. BreakSheet draws the breaks sub-screen and, as the state asks, layers a form
 * sheet, a conflicts dialog and a delete confirmation over it, all wired to one BreaksActions
 * object. bodyText and captionText are small text styles in the error and secondary colors.
 */
package app.schedule

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterScheduleBreak

@Composable
internal fun BreakList(
    items: List<MasterScheduleBreak>,
    onEdit: (MasterScheduleBreak) -> Unit,
) {
    // An empty list still draws the bordered surface, with nothing inside.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        Column {
            // Each card's callback closes over its own item, so onEdit receives the break that was
            // tapped.
            items.forEach { item ->
                BreakCard(item, onEdit = { onEdit(item) })
            }
        }
    }
}

@Composable
private fun BreakCard(item: MasterScheduleBreak, onEdit: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 14.dp, top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the badge and button leave; the end time
        // passed on is startMinute plus minutes, so 540 and 90 give 630.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                item.label,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
            // Weekdays, then the time range "start–end" in minutes of the day.
            Text(
                "${weekdaysSummary(item.weekdays)} · ${formatMinuteOfDay(item.startMinute)}–${formatMinuteOfDay(item.minutes + item.startMinute)}",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        ActiveLabel()
        IconButton(onClick = onEdit, modifier = Modifier.size(40.dp)) {
            Icon(Icons.Outlined.Edit, contentDescription = null)
        }
    }
}

@Composable
private fun BreaksContent(
    state: MasterBreaksUiState,
    actions: BreaksActions,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // The rows come from breaksListItems, inside a LazyColumn that spaces them 10 dp apart.
        breaksListItems(state, actions)
    }
}

@Composable
internal fun BreakSheet(
    state: MasterBreaksUiState,
    actions: BreaksActions,
    modifier: Modifier? = Modifier,
) {
    MasterSubScreen(
        "Перерывы",
        actions.onBack,
        modifier,
        { BreaksTopBarActions(actions) },
        { BreaksContent(state, actions) },
    )
    // Each overlay shows only while its state field is non-null; the checks are independent, so
    // more than one can be up at once.
    if (state.form != null) {
        BreakFormSheet(state, actions)
    }
    if (state.conflicts != null) {
        ConflictsDialog(
            "Перерыв пересекается с записями",
            state.conflicts,
            state.saving,
            actions.onConfirmReschedule,
            actions.onDismissConflicts,
        )
    }
    if (state.deleteId != null) {
        ConfirmDeleteDialog(
            "Удалить перерыв?",
            state.saving,
            actions.onDelete,
            actions.onDismissDelete,
        )
    }
}

@Composable
internal fun bodyText(text: String) {
    // Despite its name this draws in the error color; captionText below uses the same style in the
    // secondary color.
    Text(text = text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.error)
}

@Composable
internal fun captionText(text: String) {
    Text(text = text, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.secondary)
}

@Composable
private fun ActiveLabel() {
    // A fixed badge: every card shows it, whatever the break's data.
    Text(
        "Активен",
        modifier = Modifier
            .background(MaterialTheme.colorScheme.secondaryContainer, CircleShape)
            .padding(horizontal = 8.dp, vertical = 3.dp),
        color = MaterialTheme.colorScheme.onSecondaryContainer,
        fontWeight = FontWeight.Medium,
        style = MaterialTheme.typography.labelSmall,
    )
}
