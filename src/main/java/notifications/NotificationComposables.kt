/*
 * Renders the notifications screen in Compose: NotificationsScaffold fills a background surface,
 * and NotificationsContent stacks a header, an optional action-error banner, the filter row, and
 * then either the empty state or the list. Each row shows the kind icon, the title, a relative
 * receive time and the body. The shown composables hold no state of their own: they read one
 * NotificationsUiState and pass user events out through NotificationsActions callbacks.
 */
package notifications

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens
import com.fenveza.core.model.NotificationItem
import notifications.KindLabel as NotificationKindIcon
import notifications.actionErrorCard as ActionErrorBanner
import notifications.dateFormats as notificationDatePatterns
import notifications.emptyState as EmptyNotificationsState
import notifications.filterRow as FilterRow
import notifications.ruLocale as notificationDateLocale
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Clickable row for one notification. clickable comes before padding, so taps on the padding also
 * call onOpen, and date is the reference time for the time label.
 */
@Composable
fun NotificationRow(item: NotificationItem, date: Date, onOpen: () -> Unit) {
    val accent = MaterialTheme.colorScheme.primary
    val markerWidth = 3.dp
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onOpen)
            .drawBehind {
                // Accent bar along the start edge of unread notifications.
                if (!item.read) {
                    // drawBehind sits before padding in the chain, so size covers the whole row
                    // and the bar runs its full height; the dp width is converted to pixels inside
                    // the draw scope.
                    drawRect(color = accent, size = Size(markerWidth.toPx(), size.height))
                }
            }
            .padding(horizontal = Dimens.horizontalPadding, vertical = Dimens.contentSpacing),
        verticalAlignment = Alignment.Top,
    ) {
        NotificationKindIcon(item.kind)
        Spacer(Modifier.width(Dimens.contentSpacing))
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.Top) {
                Text(
                    item.title,
                    Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                Spacer(Modifier.width(Dimens.itemSpacing))
                Text(
                    relativeTime(item.receivedAt, date),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            // Blank bodies are skipped so no empty text line is laid out, and longer ones are cut
            // to three lines with an ellipsis.
            if (item.body.isNotBlank()) {
                Text(
                    item.body,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
}

// Short relative label for the time a notification was received; empty when it cannot be parsed.
private fun relativeTime(receivedAt: String, date: Date): String {
    val upTo = if (receivedAt.isBlank()) {
        null
    } else {
        // Tries each pattern in order and keeps the first that parses. Non-lenient parsing rejects
        // out-of-range fields rather than rolling them over, and runCatching turns a parse
        // exception into null so the next pattern is tried.
        notificationDatePatterns.firstNotNullOfOrNull { pattern ->
            runCatching {
                val simpleDateFormat = SimpleDateFormat(pattern, Locale.US)
                simpleDateFormat.isLenient = false
                simpleDateFormat.timeZone = TimeZone.getDefault()
                simpleDateFormat.parse(receivedAt)
            }.getOrNull()
        }
    }
    if (upTo == null) return ""
    // Integer division truncates toward zero, so 90,000 ms gives 1. A time up to 59,999 ms in the
    // future also gives 0, which lands in the сейчас case rather than the future-date case.
    val minutes = (date.time - upTo.time) / 60000L
    return when {
        // Only times at least a full minute after date get an absolute day-and-month label, with
        // trailing periods stripped from the abbreviated month.
        minutes < 0L -> SimpleDateFormat("d MMM", notificationDateLocale).format(upTo).trimEnd('.')
        minutes < 1L -> "сейчас"
        minutes < 60L -> "$minutes мин"
        // Hours are floored, so 150 minutes shows as 2 ч.
        minutes < 1440L -> "${minutes / 60} ч"
        else -> {
            // From 1440 minutes on, the calendar day in the default zone is compared with the day
            // 24 hours before date. For example, with now at 10:00 on the 5th, a notification
            // received at 08:00 on the 4th (1560 minutes) gives вчера, while 23:00 on the 3rd
            // gives the date.
            val string = SimpleDateFormat("yyyyMMdd", Locale.US).format(upTo)
            val yesterday = Date(date.time - 86400000L)
            val string2 = SimpleDateFormat("yyyyMMdd", Locale.US).format(yesterday)
            if (string == string2) {
                "вчера"
            } else {
                SimpleDateFormat("d MMM", notificationDateLocale).format(upTo).trimEnd('.')
            }
        }
    }
}

@Composable
fun NotificationsContent(state: NotificationsUiState, actions: NotificationsActions) {
    Column(Modifier.fillMaxSize()) {
        NotificationsHeader(state, actions)
        val actionError = state.actionError
        if (actionError != null) {
            ActionErrorBanner(actionError, actions.onDismissActionError)
        }
        FilterRow(state.filter, actions.onSelectFilter)
        // Uses filteredItems rather than items, so a filter with no matches shows the empty state
        // even when other notifications are loaded.
        if (state.filteredItems.isEmpty()) {
            EmptyNotificationsState(state, actions)
        } else {
            NotificationsList(state, actions)
        }
    }
}

@Composable
fun NotificationsHeader(state: NotificationsUiState, actions: NotificationsActions) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.itemSpacing),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            "Все события аккаунта",
            Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        // Disabled when nothing is unread or a mark-all is already running, which blocks repeat
        // requests.
        TextButton(
            onClick = actions.onMarkAllRead,
            enabled = state.unreadTotal > 0 && !state.markingAll,
        ) {
            Text("Прочитать все")
        }
    }
}

@Composable
fun NotificationsList(state: NotificationsUiState, actions: NotificationsActions) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Every row gets a Date built from state.nowMillis, so labels change only when the state
        // carries a new time. Rows are keyed by position because no key is given.
        items(state.filteredItems) { item ->
            NotificationRow(item, Date(state.nowMillis), onOpen = { actions.onOpen(item) })
        }
    }
}

@Composable
fun NotificationsScaffold(state: NotificationsUiState, actions: NotificationsActions) {
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        NotificationsContentSlot(state, actions)
    }
}
