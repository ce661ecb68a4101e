/*
 * Moved unchanged out of MasterBreaksComposable.kt, whose conflicts list (ConflictsContent) the
 * breaks and days-off screens draw: these two pieces need app.ui.Spacing, app.work.ui.ProposalCard
 * and ProposalDivider, which stand nowhere, and nothing calls them. Not built.
 */
package app.schedule

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.Spacing
import app.work.ui.ProposalCard
import app.work.ui.ProposalDivider
import com.fenveza.core.model.CatalogProposal

/**
 * Draws each pair as one row, with first as the label and second as the value, and a 1dp
 * outline-coloured line between rows.
 */
@Composable
internal fun ActionItemsContent(actions: List<Pair<String, String>>) {
    Column(modifier = Modifier.padding(Spacing.cardPadding)) {
        actions.forEachIndexed { index, action ->
            Row(modifier = Modifier.fillMaxWidth().padding(vertical = Spacing.rowPadding)) {
                // Weight 1f lets the label take the spare width, which pushes the value to the
                // row's end.
                Text(
                    action.first,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                )
                Text(
                    action.second,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            // Lines go only between rows: none follows the last one, so a single pair draws no
            // line and an empty list draws just the padded Column.
            if (index != actions.lastIndex) {
                Box(
                    modifier = Modifier.fillMaxWidth().height(1.dp)
                        .background(MaterialTheme.colorScheme.outlineVariant)
                )
            }
        }
    }
}

/**
 * Lays the proposals out as cards in list order, with a ProposalDivider between neighbours.
 */
@Composable
internal fun ProposalsContent(proposals: List<CatalogProposal>) {
    proposals.forEachIndexed { index, proposal ->
        ProposalCard(proposal)
        // The same rule as the action rows: no divider after the last card, and nothing at all for
        // an empty list.
        if (index != proposals.lastIndex) ProposalDivider()
    }
}
