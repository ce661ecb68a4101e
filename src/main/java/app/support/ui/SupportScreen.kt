/*
 * Draws a support ticket's detail view in Compose: a header, a scrollable thread of message
 * bubbles, a notice, an optional error banner and the buttons the ticket allows.
 * SupportTicketScreen lays TicketContent over a full-screen background, then composes the dialog
 * layer with the same state and actions. Data flows one way: the state object decides what is
 * shown, and buttons only call back through SupportTicketActions. Reply, close and rate go through
 * onShowDialog rather than acting directly.
 */
package app.support.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.services.icons.Dimens
import app.support.ui.FaqFormatter.parseDate as parseSupportDate
import app.support.ui.FaqFormatter.russianLocale as supportDateLocale
import app.support.ui.StateScreen as SupportTicketDialogs
import com.fenveza.core.model.SupportMessage
import com.fenveza.core.model.SupportTicket
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val bubbleCornerRadius = 16.dp
/**
 * Used as the height of the reply and rate buttons; the close button keeps the default height.
 */
val actionPadding = 48.dp

@Composable
fun MessageItem(message: SupportMessage) {
    // Only the exact role string "admin" puts a bubble on the right in primary colours; any other
    // value, including a different case, is drawn on the left.
    val isAdmin = message.authorRole == "admin"
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isAdmin) Arrangement.End else Arrangement.Start,
    ) {
        Column(horizontalAlignment = if (isAdmin) Alignment.End else Alignment.Start) {
            // The bubble takes 86% of the row width, so the alignment only shows as the 14% gap on
            // one side.
            Surface(
                modifier = Modifier.fillMaxWidth(0.86f),
                shape = RoundedCornerShape(bubbleCornerRadius),
                color = if (isAdmin) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.surfaceVariant,
            ) {
                Text(
                    text = message.body,
                    modifier = Modifier.padding(Dimens.spacingMedium),
                    color = if (isAdmin) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            // Today's messages show only the time, older ones also the day and month
            val now = Date()
            val created = parseSupportDate(message.createdAt)
            // When parsing gives null the label is an empty string, but the Text below is still
            // composed.
            val timeLabel = if (created == null) {
                ""
            } else {
                // Both days are formatted as yyyyMMdd in the default time zone and compared as
                // strings, so a message created at 23:59 yesterday gets the day-and-month pattern
                // while one at 00:01 today shows only the time.
                val createdDay = SimpleDateFormat("yyyyMMdd", Locale.US).format(created)
                val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(now)
                val pattern = if (createdDay == today) "HH:mm" else "d MMM, HH:mm"
                SimpleDateFormat(pattern, supportDateLocale).format(created).trimEnd('.')
            }
            Text(
                text = timeLabel,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

@Composable
fun SupportNoticeCard() {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingSmall),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surfaceVariant,
    ) {
        Text(
            text = "Мы ответим вам в этом обращении.",
            modifier = Modifier.padding(Dimens.spacingMedium),
        )
    }
}

@Composable
fun SupportTicketScreen(state: SupportTicketUiState, actions: SupportTicketActions) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        TicketContent(state, actions)
    }
    // Composed after and outside the Surface, so it receives the state and actions even when
    // TicketContent draws nothing.
    SupportTicketDialogs(state, actions)
}

@Composable
fun ErrorBanner(error: ErrorInfo, onDismiss: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        Row(
            modifier = Modifier.padding(Dimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The weight gives the text the remaining width, keeping the OK button at the end of
            // the row.
            Text(
                text = error.message,
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onErrorContainer,
            )
            TextButton(onClick = onDismiss) { Text(text = "OK") }
        }
    }
}

@Composable
fun TicketHeader(ticket: SupportTicket) {
    Surface(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.spacingSmall),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        TicketDetailContent(ticket)
    }
}

@Composable
fun TicketContent(state: SupportTicketUiState, actions: SupportTicketActions) {
    // Without a ticket the whole body is skipped, including messages and errors.
    val ticket = state.ticket ?: return
    val messages = state.messages
    val scrollState = rememberScrollState()
    // The effect below is keyed on this id, so it restarts only when the newest message changes.
    // Prepending earlier messages leaves the key alone and does not jump to the bottom, and an
    // empty list gives null and no scroll.
    val lastMessageId = messages.lastOrNull()?.id
    // Scroll to the bottom whenever a new message arrives
    LaunchedEffect(lastMessageId) {
        if (lastMessageId != null) scrollState.animateScrollTo(scrollState.maxValue)
    }
    Column(Modifier.fillMaxSize().verticalScroll(scrollState)) {
        TicketHeader(ticket)
        // The button is disabled while earlier messages load, so repeated taps cannot start a
        // second request from here; its label switches with the same flag.
        if (state.hasEarlier) {
            OutlinedButton(
                onClick = actions.onLoadEarlier,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.loadingEarlier,
            ) {
                Text(text = if (state.loadingEarlier) "Загрузка…" else "Показать предыдущие сообщения")
            }
        }
        MessageList(messages)
        SupportNoticeCard()
        // The spacer and banner appear only while actionError is set; dismissing just calls back,
        // so the banner stays until the state clears it.
        state.actionError?.let { error ->
            Spacer(Modifier.height(Dimens.spacingSmall))
            ErrorBanner(error, actions.onDismissActionError)
        }
        // The submitting flag disables every action button at once.
        TicketActions(ticket, state.submitting, actions)
        Spacer(Modifier.height(Dimens.spacingXLarge))
    }
}

@Composable
fun TicketActions(ticket: SupportTicket, submitting: Boolean, actions: SupportTicketActions) {
    Column(
        modifier = Modifier.padding(top = Dimens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
    ) {
        // Reply and close share the canReply flag, and both only open a dialog of the given kind.
        if (ticket.canReply) {
            Button(
                onClick = { actions.onShowDialog(ActionKind.COMPOSER) },
                modifier = Modifier.fillMaxWidth().height(actionPadding),
                enabled = !submitting,
            ) { Text(text = "Ответить") }
            OutlinedButton(
                onClick = { actions.onShowDialog(ActionKind.CLOSE) },
                modifier = Modifier.fillMaxWidth(),
                enabled = !submitting,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = MaterialTheme.colorScheme.error),
            ) { Text(text = "Закрыть обращение") }
        }
        if (ticket.canRate) {
            FilledTonalButton(
                onClick = { actions.onShowDialog(ActionKind.RATE) },
                modifier = Modifier.fillMaxWidth().height(actionPadding),
                enabled = !submitting,
            ) { Text(text = "Оценить") }
        }
        // Independent of canRate: the thanks line needs the exact status "closed" and a non-null
        // rating, so it can appear next to the rate button if both hold.
        if (ticket.status == "closed" && ticket.rating != null) {
            Text(
                text = "Спасибо за оценку.",
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

@Composable
fun MessageList(messages: List<SupportMessage>) {
    Column(
        modifier = Modifier.padding(top = Dimens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(Dimens.spacingSmall),
    ) {
        // All messages are composed in list order inside the parent's verticalScroll, with no lazy
        // loading, so each message costs one composable.
        for (message in messages) {
            MessageItem(message)
        }
    }
}
