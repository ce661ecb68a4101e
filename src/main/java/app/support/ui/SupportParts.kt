/*
 * Draws the support screens' small pieces: the topic picker with its icons, the search field's
 * placeholder and icon, a busy button label and the ticket screen frame. TopicList reports a
 * choice through actions.onSelectTopic and marks the row whose option equals state.topic.
 * TicketScreenContainer chooses among the ticket, its error and a spinner based on
 * SupportTicketUiState.
 */
package app.support.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.HelpOutline
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.outlined.EventBusy
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material.icons.outlined.Security
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens

/** The topics of a new ticket, one row each in [SupportOption]'s order; the chosen one is marked. */
@Composable
internal fun TopicList(state: SupportUiState, actions: SupportActions) {
    Surface(Modifier.fillMaxWidth(), shape = MaterialTheme.shapes.medium, color = MaterialTheme.colorScheme.surface) {
        Column {
            SupportOption.entries.forEachIndexed { index, option ->
                if (index > 0) HorizontalDivider(Modifier.padding(start = 68.dp), color = MaterialTheme.colorScheme.outlineVariant)
                // A row is marked when state.topic equals its option; a tap only sends that
                // option, and the mark moves when the next state arrives.
                TopicItem(option, selected = state.topic == option, onClick = { actions.onSelectTopic(option) })
            }
        }
    }
}

/**
 * A 40 dp tile in the primary container colour; its content comes from FaqContent(topic).
 */
@Composable
fun TopicIcon(topic: SupportOption) = Surface(
    modifier = Modifier.size(40.dp),
    shape = MaterialTheme.shapes.medium,
    color = MaterialTheme.colorScheme.primaryContainer,
    content = FaqContent(topic),
)

/** The icon of an FAQ entry, by its id. */
@Composable
fun FaqTopicIcon(id: String) = Icon(
    when (id) {
        "cancel" -> Icons.Outlined.EventBusy
        "push" -> Icons.Outlined.Notifications
        "device" -> Icons.Outlined.PhoneAndroid
        "security" -> Icons.Outlined.Security
        else -> Icons.AutoMirrored.Outlined.HelpOutline
    },
    contentDescription = null,
    tint = MaterialTheme.colorScheme.primary,
)

/**
 * Kept as top-level lambda values, so each is built once and the same instance is reused by every
 * search field.
 */
val SearchFieldPlaceholder: @Composable () -> Unit = { Text("Найти ответ") }

val SearchFieldIcon: @Composable () -> Unit = { Icon(Icons.Filled.Search, contentDescription = null) }

/** A button's label, or a small progress circle while its action runs. */
@Composable
fun ButtonLabel(busy: Boolean, text: String) {
    // The spinner is 20 dp with a 2 dp stroke and takes the text's place while busy.
    if (busy) CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp) else Text(text)
}

/** One ticket under a top bar: loading, the load's error with a retry, then the ticket. */
@Composable
internal fun TicketScreenContainer(state: SupportTicketUiState, actions: SupportTicketActions) {
    Column(Modifier.fillMaxSize().padding(horizontal = Dimens.screenPadding)) {
        TopBar("Обращение", actions.onBack)
        val error = state.error
        // A loaded ticket wins over an error: when both are present the ticket is shown, and the
        // spinner appears only when neither is.
        when {
            state.ticket != null -> SupportTicketScreen(state, actions)
            error != null -> ErrorContent(error, actions.onRetry, FaqFormatter.describeLoadError(error))
            else -> LoadingContent()
        }
    }
}
