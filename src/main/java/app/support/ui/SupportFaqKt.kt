/*
 * Builds the help screen: a top bar, then a scrolling column with the search field, the matching
 * FAQ topics, a contact button and a notice. The composables hold no state of their own. The query
 * and the expanded topic id come from SupportFaqUiState, and every user event goes out through
 * SupportFaqActions. Each time FaqSearchResults composes, it filters SupportTopics.topics again.
 */
package app.support.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.services.icons.Dimens

/**
 * Used as the height of the contact button.
 */
val CardSpacing = 52.dp

/**
 * Shows the topics whose title, subtitle or body contain the trimmed query
 * (case-insensitive); an empty query shows every topic.
 */
@Composable
fun FaqSearchResults(state: SupportFaqUiState, actions: SupportFaqActions) {
    // The query is trimmed and lowercased once, so "  Пароль " matches topics containing "пароль".
    val filter = state.query.trim().lowercase()
    val filtered = SupportTopics.topics.filter { item ->
        if (filter.isEmpty()) {
            return@filter true
        }
        // Lowercase matching in both the topic text and the query makes the search
        // case-insensitive; a match in any one of the three texts is enough.
        val values = listOf(item.title, item.subtitle, item.body)
        values.any { it.lowercase().contains(filter) }
    }
    // With no matches, the hint is drawn and the function returns, so no empty card is shown.
    if (filtered.isEmpty()) {
        Text(
            "Ничего не нашли. Напишите в поддержку — поможем.",
            Modifier.fillMaxWidth().padding(vertical = Dimens.spacingLarge),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        return
    }
    Surface(
        Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface
    ) {
        Column {
            // A single expandedId means at most one row is open at a time; a tap only reports the
            // topic id, and the caller decides the new expandedId.
            filtered.forEach { item ->
                FaqEntryRow(item, state.expandedId == item.id) { actions.onToggle(item.id) }
            }
        }
    }
}

@Composable
fun FaqEntryRow(topic: FaqTopic, expanded: Boolean, onToggle: () -> Unit) {
    // The click area covers the whole entry, including the body when it is open, so tapping the
    // body also toggles it.
    Column(Modifier.fillMaxWidth().clickable(onClick = onToggle).padding(Dimens.spacingMedium)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The icon is chosen from the topic id, not from its position in the list.
            FaqTopicIcon(topic.id)
            Spacer(Modifier.width(Dimens.spacingMedium))
            // The weight lets the texts take the remaining width, which keeps the arrow at the
            // right edge.
            Column(Modifier.weight(1f)) {
                Text(
                    topic.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    topic.subtitle,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // The arrow is the same whether the row is open or closed.
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // The body takes part in layout only while this topic is the expanded one.
        if (expanded) {
            Text(
                topic.body,
                Modifier.padding(top = Dimens.spacingSmall),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

@Composable
fun SearchField(query: String, onQueryChange: Function1<String, Unit>) {
    // The field always shows the query passed in; typing changes the text only after onQueryChange
    // leads to a new state.
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = Modifier.fillMaxWidth().padding(top = 0.dp, bottom = Dimens.spacingMedium),
        placeholder = SearchFieldPlaceholder,
        leadingIcon = SearchFieldIcon,
        singleLine = true
    )
}

@Composable
fun FaqContainer(state: SupportFaqUiState, actions: SupportFaqActions) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        // Only the part under the top bar scrolls; the contact button and the notice follow the results.
        Column(Modifier.padding(horizontal = Dimens.screenPadding)) {
            TopBar("Помощь", actions.onBack)
            // The scroll state is remembered, so the scroll position survives recomposition; the
            // top bar sits outside this column and stays fixed.
            Column(Modifier.verticalScroll(rememberScrollState())) {
            SearchField(state.query, actions.onQueryChange)
            FaqSearchResults(state, actions)
            // The button is always shown, even when no topics match.
            Button(actions.onContactSupport, Modifier.fillMaxWidth().height(CardSpacing)) { Text("Связаться с поддержкой") }
            Text(
                "Мы не просим пароль, одноразовый код, коды из писем или push-подтверждение.",
                Modifier.fillMaxWidth().padding(vertical = Dimens.screenPadding),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
            }
        }
    }
}
