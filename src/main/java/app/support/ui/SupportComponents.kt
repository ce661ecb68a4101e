/*
 * Compose building blocks for the support screens: a loading skeleton, an error card with retry, a
 * section heading, ticket rows with a status chip and date, topic rows with a selection marker,
 * and a top bar. Every function here is stateless. It takes data and callbacks, and all clicks go
 * back to the caller through lambdas. Colors come from MaterialTheme and spacing from Dimens.
 * TicketItem builds on StatusLabel, and TopicItem builds on TopicIcon.
 */
package app.support.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo as AppError
import app.services.icons.Dimens
import com.fenveza.core.model.SupportTicket
import java.text.SimpleDateFormat

/**
 * Fixed height of each loading placeholder card. TicketItem rows do not use it; they size to their
 * content.
 */
val ItemHeight = 72.dp

// ===========================================================
// Общие компоненты
// ===========================================================

@Composable
fun LoadingContent() {
    // spacedBy puts one contentPadding gap between each of the four children (three cards and the
    // caption), and the top padding separates the skeleton from whatever sits above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = Dimens.contentPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.contentPadding),
    ) {
        // Placeholder cards shown while the list is loading
        repeat(3) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ItemHeight),
                shape = MaterialTheme.shapes.medium,
                color = MaterialTheme.colorScheme.surfaceContainerLow,
            ) {}
        }
        Text(
            "Загружаем…",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

/**
 * The default message applies only when the argument is omitted. Passing null explicitly shows an
 * empty line. Retry just invokes onRetry; the card holds no state, so any switch back to loading
 * is up to the caller.
 */
@Composable
fun ErrorContent(
    error: AppError,
    onRetry: () -> Unit,
    message: String? = "Не удалось загрузить",
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Column {
            // A null message becomes an empty string, so the Text still occupies its row and the
            // retry button stays below it.
            Text(message ?: "")
            TextButton(onClick = onRetry) { Text("Повторить") }
        }
    }
}

/**
 * Shows a 24 dp progress spinner with a 2 dp stroke, centered in a full-width box padded by
 * contentPadding on every side.
 */
@Composable
fun Divider() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(Dimens.contentPadding),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
    }
}

/**
 * Heading text is fixed. Top padding only, so it sits flush with whatever follows.
 */
@Composable
fun SectionTitle() {
    Text(
        text = "Мои обращения",
        modifier = Modifier.padding(top = Dimens.itemPadding),
        color = MaterialTheme.colorScheme.onSurface,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleSmall,
    )
}

// ===========================================================
// Ticket Item
// ===========================================================

@Composable
fun StatusLabel(status: String) {
    // Exact, case-sensitive match. "answered" gets secondaryContainer and "closed" gets
    // surfaceVariant. Any other value, including "Answered" or an empty string, falls to
    // tertiaryContainer.
    val bg = when (status) {
        "answered" -> MaterialTheme.colorScheme.secondaryContainer
        "closed" -> MaterialTheme.colorScheme.surfaceVariant
        else -> MaterialTheme.colorScheme.tertiaryContainer
    }
    // Uses the same keys as bg so each background gets its paired on-color. Adding a status means
    // updating both whens together.
    val text = when (status) {
        "answered" -> MaterialTheme.colorScheme.onSecondaryContainer
        "closed" -> MaterialTheme.colorScheme.onSurfaceVariant
        else -> MaterialTheme.colorScheme.onTertiaryContainer
    }
    Surface(shape = MaterialTheme.shapes.small, color = bg) {
        // The raw status string is shown as-is, with no translation or formatting.
        Text(status, color = text)
    }
}

@Composable
fun TicketItem(ticket: SupportTicket, onClick: () -> Unit) {
    // clickable comes before padding, so the tap and ripple area includes the vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = Dimens.itemPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives this column whatever width is left after the status column is measured.
        // Long subjects therefore ellipsize instead of pushing the chip off screen.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                ticket.subject,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall,
            )

            // Both a null lastMessage and a null body become an empty string. isNotBlank also
            // drops whitespace-only bodies, so no empty second line appears.
            val lastMessage = ticket.lastMessage?.body ?: ""
            if (lastMessage.isNotBlank()) {
                Text(
                    lastMessage,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }

        Spacer(modifier = Modifier.width(Dimens.itemPadding))

        // End-aligned column holding the chip above the date. If parseDate yields null, the date
        // text is empty. Otherwise the pattern gives day, full month name and 24-hour time, e.g.
        // day 5 at 14:30 renders as "5 <month>, 14:30" in FaqFormatter.russianLocale.
        Column(horizontalAlignment = Alignment.End) {
            StatusLabel(status = ticket.status)
            // Falls back to the creation time when the ticket has no messages yet
            Text(
                text = FaqFormatter.parseDate(ticket.lastMessageAt ?: ticket.createdAt)
                    ?.let { SimpleDateFormat("d MMMM, HH:mm", FaqFormatter.russianLocale).format(it) } ?: "",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

// ===========================================================
// Topic Item
// ===========================================================

@Composable
fun TopicItem(topic: SupportOption, selected: Boolean, onClick: () -> Unit) {
    // Horizontal padding here, unlike TicketItem, insets the icon and marker from the row edges,
    // while the whole padded row stays clickable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = Dimens.contentPadding, vertical = Dimens.itemPadding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TopicIcon(topic)
        Spacer(modifier = Modifier.width(Dimens.contentPadding))
        // Takes the width left between the icon and the trailing marker, so title and subtitle
        // wrap within it.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                topic.title,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.titleSmall,
            )
            Text(
                topic.subtitle,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(modifier = Modifier.width(Dimens.itemPadding))
        // When selected, a primary-tinted check circle replaces the grey forward arrow. Tint and
        // icon both switch on the same flag.
        val tint = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
        Icon(
            imageVector = if (selected) Icons.Filled.CheckCircle else Icons.AutoMirrored.Filled.KeyboardArrowRight,
            contentDescription = null,
            tint = tint,
        )
    }
}

/**
 * A 56 dp bar. The title is centered over the full width, not between the buttons, so it stays
 * centered whether or not the help button is shown.
 */
@Composable
fun TopBar(
    title: String,
    onBack: () -> Unit,
    action: (() -> Unit)? = null,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад") }
        // A null action hides the help button entirely. When present, it is pinned to the end,
        // mirroring the back button at the start.
        if (action != null) {
            IconButton(onClick = action, modifier = Modifier.align(Alignment.CenterEnd)) { Icon(Icons.AutoMirrored.Outlined.HelpOutline, "Помощь") }
        }
    }
}
