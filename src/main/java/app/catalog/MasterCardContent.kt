/*
 * Draws one master card: an avatar beside the name, subtitle and meta lines, then a price line,
 * then a row of works when there are any.
 */
package app.catalog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.services.icons.Dimens
import com.fenveza.core.model.CatalogMasterCard

@Composable
fun MasterCardContent(card: CatalogMasterCard) {
    Column(modifier = Modifier.padding(Dimens.cardPadding)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            MasterAvatar(card.displayName, 44)
            // weight(1.0f) gives this column the width left after the avatar, so a long name is
            // cut with an ellipsis instead of widening the row.
            Column(
                modifier = Modifier
                    .weight(1.0f)
                    .padding(horizontal = Dimens.contentSpacing)
            ) {
                // A blank name falls back to a fixed label, so the title line never renders empty.
                Text(
                    text = card.displayName.ifBlank { "Мастер" },
                    color = MaterialTheme.colorScheme.q,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.i
                )
                MasterCardSubtitle(card)
                MasterCardMeta(card)
            }
        }
        // For priceFrom 1500 the line reads "от", then formatPrice's output, then the ruble sign.
        val priceFrom = card.priceFrom
        // A price of zero or less means the price is agreed individually
        Text(
            text = if (priceFrom <= 0) "Цена по договорённости" else "от ${formatPrice(priceFrom)} ₽",
            color = MaterialTheme.colorScheme.a,
            style = MaterialTheme.typography.m
        )
        // Skipping the row for an empty list also drops its top spacing.
        if (card.works.isNotEmpty()) {
            MasterWorksRow(
                works = card.works,
                modifier = Modifier.padding(top = Dimens.contentSpacing)
            )
        }
    }
}
