/*
 * Compose building blocks for the screen that lists outbox items still waiting to reach the
 * server. Items come from MasterOutboxUiState, and every user choice is passed back through
 * OutboxActions callbacks, so these functions keep no state of their own. FilterSection draws one
 * SyncBanner per item. SyncItemRow turns an item's type, creation time and status into readable
 * labels. DiscardDialog draws the section content and can lay a confirmation dialog over it.
 */
package app.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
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
import app.booking.ui.Button
import app.booking.ui.OutboxStatus
import app.booking.ui.SectionContent
import app.ui.content.SendStatusContent
import app.remote.OutboxItem
import app.services.icons.Dimens
import app.ui.BottomBar
import java.time.Instant
import java.time.ZoneId

@Composable
fun SyncBanner(item: OutboxItem, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    Surface(modifier = Modifier.Companion.fillMaxWidth(), shape = MaterialTheme.shapes.large, color = MaterialTheme.colorScheme.surface) {
        SendStatusContent(item, onPrimaryClick, onSecondaryClick)
    }
}

@Composable
fun SyncItemRow(item: OutboxItem) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.Companion.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(text = when (item.type) { "booking.create" -> "Ручная запись"; "booking.reschedule" -> "Перенос записи"; "booking.duration" -> "Изменение длительности"; "client.block" -> "Блокировка клиента"; "client.note" -> "Заметка клиента"; "schedule.update" -> "Изменение графика"; "schedule.break.create" -> "Новый перерыв"; "offer.create" -> "Новая услуга"; "favorite.set" -> "Избранное"; else -> "Изменение" }, color = MaterialTheme.colorScheme.onSurface, fontWeight = FontWeight.Companion.SemiBold, style = MaterialTheme.typography.bodyLarge)
            Text(text = Instant.ofEpochMilli(item.createdAtEpochMillis).atZone(ZoneId.systemDefault()).format(DateFormats.DATE_TIME_FORMATTER), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // This when has no else branch, so adding a new OutboxStatus value stops compilation until
        // it gets a label here. Only FAILED and CONFLICT use the error colour; every other status
        // uses primary.
        Text(text = when (item.status) { OutboxStatus.PENDING -> "Ждёт отправки"; OutboxStatus.SENDING -> "Повторим автоматически"; OutboxStatus.NEEDS_CONFIRMATION -> "Нужно подтверждение"; OutboxStatus.FAILED -> "Не отправлено"; OutboxStatus.CONFLICT -> "Конфликт данных"; OutboxStatus.AUTH_REQUIRED -> "Нужен вход" }, color = when (item.status) { OutboxStatus.FAILED, OutboxStatus.CONFLICT -> MaterialTheme.colorScheme.error; else -> MaterialTheme.colorScheme.primary }, style = MaterialTheme.typography.labelMedium)
    }
}

@Composable
fun FilterSection(state: MasterOutboxUiState, actions: OutboxActions) {
    LazyColumn(modifier = Modifier.Companion.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(Dimens.spacingMedium)) {
        items(state.items) { item ->
            SyncBanner(item, { actions.onRetry(item) }, { actions.onDiscard(item) })
        }
    }
}

@Composable
fun EmptySyncState() {
    Column(modifier = Modifier.Companion.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
        Icon(imageVector = BottomBar.syncDoneIcon(), contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(modifier = Modifier.height(Dimens.spacingSmall))
        Text("Все записи отправлены", color = MaterialTheme.colorScheme.onSurface, style = MaterialTheme.typography.bodyLarge)
        Text("Офлайн-записи появятся здесь.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun ProgressIndicator() {
    Box(modifier = Modifier.Companion.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
}

@Composable
fun DiscardDialog(state: MasterOutboxUiState, actions: OutboxActions) {
    Surface(modifier = Modifier.Companion.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        SectionContent(state, actions)
    }
    if (state.dialog == DiscardPolicy.DISCARD) {
        AlertDialog(
            onDismissRequest = actions.onDismissDialog,
            confirmButton = { Button(onClick = actions.onConfirmDiscard) },
            dismissButton = { Button(onClick = actions.onDismissDialog) },
            title = BookingTimeFormatter.discardTitle,
            text = BookingTimeFormatter.discardText,
        )
    }
}

@Composable
fun SyncingLabel(onClick: () -> Unit) {
    Box(modifier = Modifier.Companion.fillMaxWidth().height(56.dp), contentAlignment = Alignment.Center) {
        Text("Синхронизация", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium)
        IconButton(onClick = onClick, modifier = Modifier.Companion.align(Alignment.CenterStart), content = BookingTimeFormatter.navigationIcon)
    }
}
