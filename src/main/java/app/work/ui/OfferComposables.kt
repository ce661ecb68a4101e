/*
 * Draws the cards and small pieces used by the master's services screen and the catalog proposals
 * list. OfferCard and ServiceCard render one model item each and route every tap to a
 * MasterServicesActions callback, passing the offer id or the whole card, so the change itself
 * happens in the handler. StatusBadge is the shared tinted label. The two String extensions map a
 * proposal status to a foreground and background pair meant to be used together. MasterOfferGroup
 * bundles one service's offers under a title for the list.
 */
package app.work.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.services.icons.Dimens
import com.fenveza.core.model.CatalogProposal
import com.fenveza.core.model.MasterServiceCard
import com.fenveza.core.model.Offer

/*
 * The pieces of the master's services list and proposals that the first commit's screens name
 * (OfferListContent.kt, CatalogProposalCard.kt, ProposalScreens.kt) and the tree doesn't hold.
 */

/** The master's offers of one service, under its title. */
data class MasterOfferGroup(val serviceId: String, val serviceTitle: String, val offers: List<Offer>)

/** One offer: its work, price and duration. A tap edits it; the switch shows it to clients or hides it. */
@Composable
fun OfferCard(offer: Offer, isBusy: Boolean, actions: MasterServicesActions) {
    /**
     * A null work name falls back to a generic label, which also goes into the switch's
     * accessibility description below.
     */
    val name = offer.workName ?: "Работа"
    /**
     * A tap anywhere on the card passes the offer id to onOpenOffer.
     */
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { actions.onOpenOffer(offer.id) },
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        Row(Modifier.padding(Dimens.contentPadding), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
                // The price, the pricing label and the duration always appear, joined with " · ";
                // each formatter decides its own part.
                Text(
                    formatPrice(offer.price.amount) + " · " + pricingLabel(offer.pricingPolicy) + " · " + formatDuration(offer.durationMinutes),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
                // Only offers that require confirmation get this extra line.
                if (offer.confirmation == Offer.CONFIRMATION_REQUIRED) {
                    Text("Запись с подтверждением", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                // An inactive offer gets a muted badge in addition to its switch being off.
                if (!offer.active) {
                    StatusBadge("Скрыта от клиентов", MaterialTheme.colorScheme.onSurfaceVariant, MaterialTheme.colorScheme.surfaceVariant)
                }
            }
            // The switch does not hold its own value: it shows offer.active, and onToggleOffer
            // receives only the id, so the switch moves only when the model changes. While isBusy
            // is true it is disabled and sends no toggle.
            Switch(
                checked = offer.active,
                onCheckedChange = { actions.onToggleOffer(offer.id) },
                modifier = Modifier.semantics { contentDescription = "Видна клиентам: $name" },
                enabled = !isBusy,
            )
        }
    }
}

/**
 * A fixed vertical gap of Dimens.sm for stacking items.
 */
@Composable
fun VerticalSpacer() {
    Spacer(Modifier.height(Dimens.sm))
}

/** A service of the master: where it is done and on which week; its buttons change either. */
@Composable
fun ServiceCard(card: MasterServiceCard, actions: MasterServicesActions) {
    Surface(Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.surface) {
        Column(Modifier.padding(Dimens.contentPadding)) {
            Text(card.name, color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.titleSmall)
            // An on-site service lists its travel cities, joined by commas. Any other service
            // shows its city and address, with a blank address dropped, and falls back to a "place
            // not set" text when nothing is left. Example: cityName null and address " " give an
            // empty list, then an empty string, so the fallback shows.
            Text(
                if (card.onSite) "Выезд: " + card.travelCities.joinToString { it.name }
                else listOfNotNull(card.cityName, card.address.ifBlank { null }).joinToString(", ").ifEmpty { "Место не указано" },
                style = MaterialTheme.typography.bodySmall,
            )
            // A service with its own schedule shows its summary; otherwise the shared schedule
            // label is shown.
            Text(
                if (card.hasSchedule) "Своё расписание: ${card.scheduleSummary}" else "Общее расписание",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
            // Both buttons pass the whole card, so the handler gets its place and schedule data
            // without a lookup.
            Row {
                TextButton(onClick = { actions.onEditServicePlace(card) }) { Text("Место") }
                TextButton(onClick = { actions.onOpenServiceSchedule(card) }) { Text("Расписание") }
            }
        }
    }
}

/** A short label on a tinted rounded background. */
@Composable
fun StatusBadge(label: String, color: Color, background: Color) {
    // The background is applied before the padding, so the tint covers the padded area, with
    // corners rounded by Dimens.sm.
    Text(
        label,
        Modifier.background(background, RoundedCornerShape(Dimens.sm))
            .padding(horizontal = Dimens.badgeHorizontalPadding, vertical = Dimens.badgeVerticalPadding),
        color = color,
        style = MaterialTheme.typography.labelSmall,
    )
}

/** A proposal's status colours: approved in the primary ones, rejected in the error ones, others muted. */
@Composable
fun String.statusColor(): Color = when (this) {
    // Any status other than approved or rejected, including an unrecognised one, gets the muted
    // colours.
    CatalogProposal.STATUS_APPROVED -> MaterialTheme.colorScheme.onPrimaryContainer
    CatalogProposal.STATUS_REJECTED -> MaterialTheme.colorScheme.onErrorContainer
    else -> MaterialTheme.colorScheme.onSurfaceVariant
}

/**
 * Background counterpart of statusColor, with the same three cases: primaryContainer pairs with
 * onPrimaryContainer, and errorContainer with onErrorContainer.
 */
@Composable
fun String.statusBackground(): Color = when (this) {
    CatalogProposal.STATUS_APPROVED -> MaterialTheme.colorScheme.primaryContainer
    CatalogProposal.STATUS_REJECTED -> MaterialTheme.colorScheme.errorContainer
    else -> MaterialTheme.colorScheme.surfaceVariant
}

/** The head of the proposals list: what it shows, and proposing a work of one's own. */
@Composable
fun ProposalsHeader(onCompose: () -> Unit) {
    // The explanation sits above a full-width button that only calls onCompose.
    Column(Modifier.fillMaxWidth().padding(horizontal = Dimens.md)) {
        Text(
            "Здесь видно, что вы предложили в каталог. Пока предложение на модерации, его видите только вы.",
            Modifier.padding(top = Dimens.top, bottom = Dimens.bottom),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        Button(onClick = onCompose, modifier = Modifier.fillMaxWidth()) { Text("Предложить работу") }
    }
}
