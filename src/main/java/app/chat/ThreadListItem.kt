/*
 * Draws the chat inbox: two filter chips that switch between incoming and archived threads, a
 * retry banner for cached data, and a lazily paged list of thread rows. ThreadStatus reads
 * ChatThreadsUiState and turns row taps, error dismissal and paging into calls on
 * ChatThreadsActions. Each row gets one shared Date built from nowMillis, so every row compares
 * against the same "today". Paging is driven by composition: while nextCursor is non-null, a
 * spinner item trails the list, and composing it asks for the next page.
 */
package app.chat

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Badge
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.services.icons.Dimens
import com.fenveza.core.model.ChatThread
import java.util.Date

/** The inbox's two tabs: incoming threads and the archive. */
@Composable
internal fun InputFields(listState: ChatThreadsUiState, actions: ChatThreadsActions) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(bottom = Dimens.smallSpace),
        horizontalArrangement = Arrangement.spacedBy(Dimens.smallSpace),
    ) {
        // Exactly one chip is ever selected, because both chips read the single showArchived flag
        // with opposite sense.
        FilterChip(selected = !listState.showArchived, onClick = actions.onShowIncoming, label = { Text("Входящие") })
        FilterChip(selected = listState.showArchived, onClick = actions.onShowArchived, label = { Text("Архив") })
    }
}

/** Shown above the list when it comes from the offline cache. */
@Composable
internal fun CachedDataBanner(onRefresh: () -> Unit) {
    // The message takes weight 1f, so it fills the width left over by the retry button and wraps
    // instead of pushing the button off the row.
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(
            "Нет связи. Показаны сохранённые переписки.",
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
        TextButton(onClick = onRefresh) { Text("Повторить") }
    }
}

/** The threads of the tab; the next page loads when the list's end is composed. */
@Composable
internal fun ThreadStatus(listState: ChatThreadsUiState, actions: ChatThreadsActions) {
    // Every row of one state uses the same "now".
    val now = Date(listState.nowMillis)
    // This runs only while actionError is non-null, and the dismiss callback is passed along with
    // the error.
    listState.actionError?.let { ErrorComponents.showActionError(it, actions.onDismissActionError) }
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        // Keying rows by thread id keeps each row's composition state with its thread when pages
        // are appended or threads reorder.
        items(listState.items, key = { it.id }) { thread ->
            ThreadListItem(thread, now) { actions.onOpenThread(thread.id) }
            HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
        }
        if (listState.nextCursor != null) {
            item {
                // The effect is keyed on the item count, so it runs when the spinner first
                // composes and runs again only after the list has grown while the spinner is still
                // shown. An unchanged size does not repeat the call. Example: with 20 items the
                // spinner composes and onLoadMore fires; when the list reaches 40 and the spinner
                // is still on screen, the key changes and it fires again. Scrolling the spinner
                // out of view and back restarts the effect.
                LaunchedEffect(listState.items.size) { actions.onLoadMore() }
                CircularProgressIndicator(modifier = Modifier.padding(Dimens.mediumSpace))
            }
        }
    }
}

/** One thread: the peer's name, the last message with its time, and the unread count. */
@Composable
internal fun ThreadListItem(thread: ChatThread, now: Date, onClick: () -> Unit) {
    val last = thread.lastMessage
    // The time comes from the last message, or from the thread's updatedAt when there is no last
    // message. If parsing returns null, no time is drawn. When the date has the same day key as
    // now, only the time of day is shown; otherwise formatDate gets now as its reference.
    val time = ChatUtils.parseDate(last?.createdAt ?: thread.updatedAt)?.let { date ->
        if (ChatUtils.formatDayKey(date) == ChatUtils.formatDayKey(now)) ChatUtils.formatTime(date) else ChatUtils.formatDate(date, now)
    }
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = Dimens.mediumSpace),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(ChatUtils.threadTitle(thread), style = MaterialTheme.typography.titleSmall, maxLines = 1, overflow = TextOverflow.Ellipsis)
            // A blank message text falls back to the attachment's label. With no attachment the
            // preview is empty, and the check below skips the line.
            val preview = last?.let { message -> message.text.ifBlank { message.attachment?.let(ChatUtils::attachmentLabel).orEmpty() } }
            if (!preview.isNullOrBlank()) {
                Text(
                    preview,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        Spacer(Modifier.width(Dimens.smallSpace))
        Column(horizontalAlignment = Alignment.End) {
            if (time != null) {
                Text(time, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelSmall)
            }
            // A zero or negative count draws no badge.
            if (thread.unreadCount > 0) UnreadBadge(thread.unreadCount)
        }
    }
}

@Composable
internal fun UnreadBadge(count: Int) {
    // Counts above 99 are capped: 150 shows as "99+", while 99 shows as "99".
    Badge { Text(if (count > 99) "99+" else count.toString()) }
}
