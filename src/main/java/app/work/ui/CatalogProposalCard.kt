/*
 * Renders one catalog proposal as a padded column. At the top is a header row with the kind,
 * category and service joined by " · ", next to a status badge. Below it come the proposal name, a
 * line with price, pricing policy and duration, and an optional reject reason in the error color.
 * Every label, color and format comes from helper functions applied to proposal fields. The card
 * keeps no state and only reads the proposal.
 */
package app.work.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import com.fenveza.core.model.CatalogProposal
import app.services.icons.Dimens as Spacing

@Composable
fun CatalogProposalCard(proposal: CatalogProposal) {
    Column(
        modifier = Modifier.padding(Spacing.large),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // listOfNotNull drops null parts, and takeIf turns blank names into null, so
            // separators appear only between present parts. For example, a kind label "New", a
            // blank category and service "Haircut" give "New · Haircut". weight(1f) lets this text
            // fill the row width left beside the badge.
            Text(
                text = listOfNotNull(
                    proposalKindLabel(proposal),
                    proposal.categoryName?.takeIf { it.isNotBlank() },
                    proposal.serviceName?.takeIf { it.isNotBlank() },
                ).joinToString(" · "),
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
            Spacer(Modifier.width(Spacing.medium))
            // The badge label, text color and background are each derived from proposal.status.
            StatusBadge(
                label = proposalStatusLabel(proposal.status),
                color = proposal.status.statusColor(),
                background = proposal.status.statusBackground(),
            )
        }
        Text(text = proposal.name, modifier = Modifier.padding(top = Spacing.small), style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface)
        // Unlike the header, listOf keeps every entry, so this line always has three parts and two
        // separators.
        Text(
            text = listOf(
                formatPrice(proposal.defaultPrice.amount),
                pricingLabel(proposal.pricingPolicy),
                formatDuration(proposal.defaultDurationMinutes),
            ).joinToString(" · "),
            modifier = Modifier.padding(top = Spacing.small),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
        // Shown only for a non-null reason that is not blank, so whitespace-only reasons add no
        // line.
        proposal.rejectReason?.takeIf { it.isNotBlank() }?.let { reason ->
            Text(
                "Причина: $reason",
                modifier = Modifier.padding(top = Spacing.medium),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.error,
            )
        }
    }
}
