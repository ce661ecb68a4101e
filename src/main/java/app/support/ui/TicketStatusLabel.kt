/*
 * Compose pieces for the support ticket screen: a status badge and a centred title. TicketHeader
 * chooses a container and content colour pair from the status string and draws TicketBadge inside
 * it, so both functions must agree on which status strings they recognise.
 */
package app.support.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import app.services.icons.Dimens

/**
 * Only "answered" and "closed" have their own labels; any other status, unknown ones included,
 * gets the default label.
 */
@Composable
internal fun TicketBadge(
    status: String,
    color: Color,
) {
    Text(
        text = when (status) {
            "answered" -> "Ответ получен"
            "closed" -> "Закрыто"
            else -> "В работе"
        },
        modifier = Modifier.padding(
            horizontal = Dimens.badgeHorizontalPadding,
            vertical = Dimens.badgeVerticalPadding,
        ),
        color = color,
        style = MaterialTheme.typography.labelMedium,
    )
}

/** The ticket's status as a badge, in the colours of the list's [StatusLabel]. */
@Composable
internal fun TicketHeader(status: String) {
    // An unrecognised status gets the tertiary pair, which matches the default label in
    // TicketBadge.
    val (background, content) = when (status) {
        "answered" -> MaterialTheme.colorScheme.secondaryContainer to MaterialTheme.colorScheme.onSecondaryContainer
        "closed" -> MaterialTheme.colorScheme.surfaceVariant to MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.tertiaryContainer to MaterialTheme.colorScheme.onTertiaryContainer
    }
    Surface(shape = MaterialTheme.shapes.small, color = background) { TicketBadge(status, content) }
}

/**
 * Draws the text centred horizontally with vertical padding, in the colour the caller passes.
 */
@Composable
internal fun CenteredTitle(
    text: String,
    color: Color,
) {
    Text(
        text = text,
        modifier = Modifier.padding(vertical = Dimens.titleVerticalPadding),
        color = color,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.titleMedium,
    )
}
