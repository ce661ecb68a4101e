/*
 * Builds the support page in Compose. A fixed top bar sits above one scrolling column that holds a
 * header, topics, a new-ticket form and the ticket list. Every composable reads the same
 * SupportUiState and passes user events out through SupportActions lambdas. The composables here
 * keep no state of their own apart from the remembered scroll position. The ticket list picks what
 * to show from the loading, error and empty flags, and offers another page while a cursor exists.
 */
package app.support.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.services.icons.Dimens

// Height of the submit button.
val spacing = 52.dp

@Composable
internal fun NewTicketForm(state: SupportUiState, actions: SupportActions) {
    Column(modifier = Modifier.padding(top = Dimens.spacingLarge)) {
        Text(
            "Опишите ситуацию",
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleSmall,
        )
        Spacer(Modifier.height(Dimens.spacingMedium))
        // The field is disabled while a submission is in flight. The counter compares the length
        // against 2000, the same limit the submit button checks, so 2001 characters shows
        // 2001/2000 and disables submit.
        OutlinedTextField(
            value = state.message,
            onValueChange = actions.onMessageChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.submitting,
            placeholder = { Text("Подробности обращения") },
            supportingText = { Text("${state.message.length}/2000") },
            keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.None),
            maxLines = 8,
            minLines = 4,
        )

        // The banner appears only while submitError is non-null, and dismissing it goes through
        // onDismissSubmitError.
        state.submitError?.let {
            Spacer(Modifier.height(Dimens.spacingMedium))
            ActionErrorBanner(it, actions.onDismissSubmitError)
        }

        Spacer(Modifier.height(Dimens.spacingLarge))
        // All four conditions must hold. For example, a message of three spaces is blank and keeps
        // the button disabled even with a topic chosen.
        Button(
            onClick = actions.onSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .height(spacing),
            enabled = state.message.length <= 2000
                    && !state.submitting
                    && state.message.isNotBlank()
                    && state.topic != null,
        ) { ButtonLabel(state.submitting, "Отправить обращение") }
    }
}

@Composable
internal fun ActionErrorBanner(error: ErrorInfo, onDismiss: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.errorContainer,
    ) {
        // The banner text is whatever FaqFormatter.describeTicketError derives from the error;
        // this Surface only supplies the shape and the errorContainer background.
        ErrorContent(error, onDismiss, FaqFormatter.describeTicketError(error))
    }
}

@Composable
internal fun HelpHeader() {
    Column(modifier = Modifier.padding(bottom = Dimens.spacingLarge)) {
        Text(
            "Чем помочь?",
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.headlineMedium,
        )
        Text(
            "Обычно отвечаем в течение 30 минут. Не просим пароли и коды.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

@Composable
internal fun TicketListContent(state: SupportUiState, actions: SupportActions) {
    SectionTitle()
    when {
        // Branch order matters: loading and error states replace the list only when no tickets are
        // held. For example, loading=true with 3 tickets falls through to TicketItems, so a
        // refresh keeps the old rows visible.
        state.loading && state.tickets.isEmpty() -> Divider()
        state.ticketsError != null && state.tickets.isEmpty() -> ErrorContent(
            state.ticketsError,
            actions.onRetryTickets
        )

        state.tickets.isEmpty() -> Text(
            "Обращений пока нет.",
            modifier = Modifier.padding(vertical = Dimens.spacingLarge),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )

        else -> TicketItems(state, actions)
    }
}

@Composable
fun SupportScreen(state: SupportUiState, actions: SupportActions) {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        // Under the top bar the page scrolls, above the keyboard too; the topics come before the form.
        Column(Modifier.padding(horizontal = Dimens.screenPadding)) {
            TopBar("Поддержка", actions.onBack, actions.onOpenFaq)
            Column(Modifier.verticalScroll(rememberScrollState()).imePadding()) {
            HelpHeader()
            TopicList(state, actions)
            NewTicketCard(state, actions)
            TicketListContent(state, actions)
            // This trailing spacer adds Dimens.bottomSpacing after the ticket list at the end of
            // the scrolling content.
            Spacer(Modifier.height(Dimens.bottomSpacing))
            }
        }
    }
}

@Composable
internal fun TicketItems(state: SupportUiState, actions: SupportActions) {
    Column(modifier = Modifier.padding(top = Dimens.spacingMedium)) {
        // A divider goes only between items, so n tickets get n-1 dividers. Each row's click
        // passes that ticket's id to onOpenTicket.
        state.tickets.forEachIndexed { index, ticket ->
            if (index > 0) {
                HorizontalDivider(color = MaterialTheme.colorScheme.outlineVariant)
            }
            TicketItem(ticket = ticket, onClick = { actions.onOpenTicket(ticket.id) })
        }

        // The paging error shows below the rows already loaded, and its retry calls the same
        // onLoadMoreTickets as the button.
        state.moreError?.let {
            Spacer(Modifier.height(Dimens.spacingMedium))
            ErrorContent(it, actions.onLoadMoreTickets, "Не удалось загрузить ещё")
        }

        // A non-null nextCursor means another page can be requested. The button stays disabled
        // while loadingMore is true, which blocks repeated taps during a load.
        if (state.nextCursor != null) {
            OutlinedButton(
                onClick = actions.onLoadMoreTickets,
                modifier = Modifier.fillMaxWidth(),
                enabled = !state.loadingMore,
            ) { ButtonLabel(state.loadingMore, "Показать ещё") }
        }
    }
}

@Composable
internal fun NewTicketCard(state: SupportUiState, actions: SupportActions) {
    // The form sits on a medium-shaped surface-colored card, set apart from the background-colored
    // page.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface,
    ) {
        NewTicketForm(state, actions)
    }
}
