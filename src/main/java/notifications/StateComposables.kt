/*
 * Provides the Compose building blocks for the notifications screen. Loading, empty and error
 * states are drawn inside the screen's content area, with a title bar above and a filter row that
 * reports the tapped filter back to the caller. Both error cards take their text from errorMessage
 * and reuse the errorWithRetry layout; the only difference is what their single button does. The
 * empty state also drives pagination. While the state still has a nextCursor, it asks
 * actions.onLoadMore for the next page, so an empty first page does not stall loading.
 */
package notifications

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.services.icons.Dimens
import notifications.NotificationsUiState as NotificationsState

@Composable
fun filterChip(label: String, selected: Boolean, onClick: () -> Unit) {
    // Selected chips fill with primaryContainer, and unselected chips blend into the background.
    val containerColor = if (selected) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.background
    // Selected chips are drawn without an outline
    val border = if (selected) null else BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)
    Surface(modifier = Modifier.clickable(onClick = onClick), shape = CircleShape, color = containerColor, border = border) {
        // Text colour is paired with the container, for example onPrimaryContainer on
        // primaryContainer, to keep contrast.
        Text(label, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = if (selected) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.labelLarge)
    }
}

@Composable
fun actionErrorCard(error: ErrorInfo, onDismiss: () -> Unit) {
    // Passes onDismiss as the card's action and overrides the button label. The one button closes
    // the card rather than retrying.
    errorWithRetry("Не удалось выполнить", errorMessage(error), onDismiss, "Закрыть")
}

@Composable
fun emptyState(state: NotificationsState, actions: NotificationsActions) {
    Column(Modifier.fillMaxWidth().padding(top = Dimens.spaceXLarge), horizontalAlignment = Alignment.CenterHorizontally) {
        Icon(Icons.Outlined.Notifications, contentDescription = null, modifier = Modifier.size(40.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        Spacer(Modifier.height(Dimens.spaceSmall))
        // Only ALL gets the "nothing new" text; every other filter gets the per-category text.
        val text = when (state.filter) {
            NotificationFilter.ALL -> "Новых уведомлений нет."
            else -> "В этой категории уведомлений нет."
        }
        Text(text, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        // A pending next page keeps loading while the list is still empty
        if (state.nextCursor != null) {
            Spacer(Modifier.height(Dimens.spaceMedium))
            // The effect runs when this branch enters composition and again only when items.size
            // changes. A new cursor that arrives with the same item count does not restart it.
            LaunchedEffect(state.items.size) { actions.onLoadMore() }
            CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
        }
        // The open button is shown in every empty state, whatever the filter or cursor.
        openButton(actions.onOpenSettings)
    }
}

@Composable
fun loadErrorCard(error: ErrorInfo, onRetry: () -> Unit) {
    errorWithRetry("Не удалось загрузить", errorMessage(error), onRetry)
}

@Composable
fun errorWithRetry(title: String, message: String, onRetry: () -> Unit, actionText: String = "Повторить") {
    Surface(modifier = Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.errorContainer) {
        // The button is the card's only interactive element, and it invokes whichever callback the
        // caller supplied.
        Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) { Text(title, style = MaterialTheme.typography.titleSmall); Spacer(Modifier.height(Dimens.spaceSmall)); Text(message, style = MaterialTheme.typography.bodyMedium); Spacer(Modifier.height(20.dp)); Button(onClick = onRetry) { Text(actionText) } }
    }
}

@Composable
fun filterRow(selected: NotificationFilter, onSelect: (NotificationFilter) -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = Dimens.spaceSmall), horizontalArrangement = Arrangement.spacedBy(Dimens.spaceSmall)) {
        // Chips appear in enum declaration order. Selection is decided by equality, so exactly the
        // chip that equals selected is highlighted.
        NotificationFilter.entries.forEach { filter ->
            filterChip(filterLabel(filter), filter == selected, onClick = { onSelect(filter) })
        }
    }
}

@Composable
fun loadingState() {
    Column(Modifier.fillMaxSize().padding(top = Dimens.spaceMedium), verticalArrangement = Arrangement.spacedBy(Dimens.spaceMedium)) {
        // Placeholder cards shown while the screen loads
        repeat(4) {
            // Each placeholder has a fixed 72 dp height and no content.
            Surface(modifier = Modifier.fillMaxWidth().height(72.dp), shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.surfaceContainerLowest) {}
        }
        Text("Загружаем данные экрана…", modifier = Modifier.fillMaxWidth(), color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
    }
}

@Composable
fun openButton(onOpen: () -> Unit) {
    // clickable comes after padding in the modifier chain, so the tap area excludes the vertical
    // padding.
    Surface(modifier = Modifier.fillMaxWidth().padding(vertical = Dimens.spaceMedium).clickable(onClick = onOpen), shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.surface, border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant)) { Text("Попробовать открыть связанное действие", textAlign = TextAlign.Center, modifier = Modifier.padding(horizontal = 20.dp, vertical = 12.dp)) }
}

/**
 * The Box centres the title, and the back button is aligned to the start edge, so the title stays
 * centred whatever the button's width. The auto-mirrored arrow flips in right-to-left layouts.
 */
@Composable
fun notificationsHeader(onBack: () -> Unit) { Box(Modifier.fillMaxWidth().height(56.dp), contentAlignment = Alignment.Center) { Text("Уведомления", color = MaterialTheme.colorScheme.onBackground, style = MaterialTheme.typography.titleMedium); IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) { Icon(Icons.AutoMirrored.Filled.ArrowBack, "Назад") } } }
