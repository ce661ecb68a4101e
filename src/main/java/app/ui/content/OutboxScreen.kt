/*
 * Draws the offline outbox from `MasterOutboxUiState` and sends every tap through
 * `MasterOutboxActions`; it keeps no state of its own. `OutboxPanel` chooses between a spinner,
 * the empty message and a list with a "retry all" button and one card per entry. `OutboxEntryCard`
 * maps each entry's type and status to Russian labels and formats its creation time. Discarding
 * takes two steps: a card's delete button calls `onRequestDiscard`, and when the state's dialog is
 * `DISCARD` the confirmation appears, with its buttons calling `onConfirmDiscard` or
 * `onDismissDialog`. While `busy` is set, every retry and delete button is disabled.
 */
package app.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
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
import androidx.compose.ui.unit.dp
import app.outbox.OutboxStatus
import app.outbox.SessionContext
import app.services.icons.Dimens
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/**
 * The offline outbox ("Синхронизация"): the back header in every state, then loading, the empty
 * state or the queued entries with retry and discard (clean form of SectionListLambda and the
 * pieces in SyncScreens.kt / SendStatusContent.kt, which drive the composer).
 */
@Composable
fun OutboxPanel(state: MasterOutboxUiState, actions: MasterOutboxActions) {
    // Fills the screen with the background colour, so the panel covers whatever lies underneath.
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.spacingLarge)) {
            // The title is centred over the full 56 dp width, and the back button is aligned to
            // the start inside the same `Box`. This keeps the title centred whatever the button's
            // width.
            Box(modifier = Modifier.fillMaxWidth().height(56.dp), contentAlignment = Alignment.Center) {
                Text("Синхронизация", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
                IconButton(onClick = actions.onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                    Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Назад")
                }
            }
            // The action error sits above the `when`, so it is shown in every branch, including
            // while loading.
            state.actionError?.let { Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall) }
            // Loading is checked first, so an empty list shows the spinner while loading.
            when {
                // This `Box` takes the remaining height, so the spinner is centred below the
                // header.
                state.loading -> Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
                // Reached only when not loading and the queue is empty.
                state.items.isEmpty() -> Column(
                    modifier = Modifier.fillMaxSize(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text("Все записи отправлены", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
                    Text("Офлайн-записи появятся здесь.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium)) {
                    item {
                        // Disabled while `busy`, so a new retry cannot start while an operation is
                        // running.
                        Button(onClick = actions.onRetryAll, enabled = !state.busy, modifier = Modifier.fillMaxWidth()) { Text("Повторить все") }
                    }
                    // Rows are keyed by entry id, so a card keeps its identity when other entries
                    // leave the queue. Lazy lists reject duplicate keys, so ids must be unique.
                    items(state.items, key = { it.id }) { item -> OutboxEntryCard(item, !state.busy, actions) }
                }
            }
        }
    }
    // Tapping outside and "Отмена" both dismiss.
    if (state.dialog == OutboxDialog.DISCARD) {
        // The dialog is drawn after the `Surface`, so it overlays whichever branch is on screen.
        AlertDialog(
            onDismissRequest = actions.onDismissDialog,
            confirmButton = { TextButton(onClick = actions.onConfirmDiscard) { Text("Удалить") } },
            dismissButton = { TextButton(onClick = actions.onDismissDialog) { Text("Отмена") } },
            title = { Text("Удалить запись из очереди?") },
            text = { Text("Операция не будет выполнена. Это действие нельзя отменить.") },
        )
    }
}

/**
 * Day.month.year with a 24-hour clock. For example, `createdAt` 0 in a UTC zone gives "01.01.1970
 * 00:00". `DateTimeFormatter` is immutable, so one shared instance serves every card.
 */
private val createdFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")

@Composable
private fun OutboxEntryCard(item: SessionContext, enabled: Boolean, actions: MasterOutboxActions) {
    Surface(modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.large, color = MaterialTheme.colorScheme.surface) {
        Column(modifier = Modifier.padding(Dimens.spacingLarge)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // `weight(1f)` gives the text column all the width left over, which pushes the
                // status label to the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    // Types not listed here fall back to the generic label, so new outbox types still render.
                    Text(
                        text = when (item.type) {
                            "booking.create" -> "Ручная запись"; "booking.reschedule" -> "Перенос записи"
                            "booking.duration" -> "Изменение длительности"; "client.block" -> "Блокировка клиента"
                            "client.note" -> "Заметка клиента"; "schedule.update" -> "Изменение графика"
                            "schedule.break.create" -> "Новый перерыв"; "offer.create" -> "Новая услуга"
                            "favorite.set" -> "Избранное"; else -> "Изменение"
                        },
                        color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                    // Creation time in the device's current zone.
                    Text(
                        Instant.ofEpochMilli(item.createdAt).atZone(ZoneId.systemDefault()).format(createdFormatter),
                        color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
                    )
                }
                // A blocked status is coloured as an error, and it also changes the attempts line
                // below.
                val blocked = item.status in blockedStatuses
                // This `when` over the enum has no `else`. A new `OutboxStatus` constant therefore
                // fails to compile until it gets a label here.
                Text(
                    text = when (item.status) {
                        OutboxStatus.PENDING -> "Ждёт отправки"; OutboxStatus.RETRY -> "Повторим автоматически"
                        OutboxStatus.HOLD -> "Нужен вход"; OutboxStatus.MANUAL -> "Нужно подтверждение"
                        OutboxStatus.FAILED -> "Не отправлено"; OutboxStatus.CONFLICT -> "Конфликт данных"
                    },
                    color = if (blocked) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
            // With attempts above zero the count wins. With zero attempts, a blocked status gives
            // "Отправка не удалась" and any other gives "Ещё не отправлялась". For example: 3 →
            // "Попыток: 3"; 0 with `FAILED` → "Отправка не удалась"; 0 with `PENDING` → "Ещё не
            // отправлялась".
            val attempts = item.attempts
            Text(
                text = if (attempts > 0) "Попыток: $attempts" else if (item.status in blockedStatuses) "Отправка не удалась" else "Ещё не отправлялась",
                modifier = Modifier.padding(top = Dimens.spacingSmall),
                color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall,
            )
            Row(modifier = Modifier.padding(top = Dimens.spacingSmall)) {
                // An entry that still waits its turn needs no retry.
                if (item.status != OutboxStatus.PENDING) {
                    // Retries only this entry by its id; the button shares the panel-wide
                    // `enabled` flag.
                    TextButton(onClick = { actions.onRetry(item.id) }, enabled = enabled) { Text("Повторить") }
                }
                // This only asks for a discard; nothing leaves the queue until the confirmation
                // dialog's "Удалить" calls `onConfirmDiscard`.
                TextButton(onClick = { actions.onRequestDiscard(item.id) }, enabled = enabled) { Text("Удалить") }
            }
        }
    }
}

// Entries that the drain does not send again by itself.
private val blockedStatuses = setOf(OutboxStatus.FAILED, OutboxStatus.CONFLICT, OutboxStatus.HOLD, OutboxStatus.MANUAL)
