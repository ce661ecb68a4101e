/*
 * Wires the support, FAQ and ticket screens to their state and to the caller's navigation
 * callbacks. SupportRoute and TicketScreen each get a Hilt view model and collect its state flow.
 * They bundle its methods and the navigation lambdas into an actions object and hand state plus
 * actions to a screen composable. Effects keyed on state fields turn flags into navigation calls.
 * FaqRoute keeps its query and expanded entry in saveable local state instead.
 */
package app.support.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.support.ui.SupportFaqUiState as FaqUiState
import app.support.ui.SupportOption as SupportTopic

@Composable
fun SupportRoute(
    onBack: () -> Unit,
    onOpenTicket: (Int) -> Unit,
    onOpenFaq: () -> Unit,
    onLoggedOut: () -> Unit,
) {
    val viewModel: SupportViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Opens a freshly created ticket once its id shows up in the state
    val createdTicketId = state.createdTicketId
    // Keyed on the id, so it restarts only when the id changes; a change back to null runs the
    // effect but does nothing. The view model is notified before onOpenTicket is called.
    LaunchedEffect(createdTicketId) {
        createdTicketId?.let {
            viewModel.onTicketNavigated()
            onOpenTicket(it)
        }
    }
    // Keying on the flag means onLoggedOut runs once per change of the flag to true, not on every
    // recomposition.
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    val actions = SupportActions(
        onBack = onBack,
        onOpenFaq = onOpenFaq,
        onSelectTopic = viewModel::selectTopic,
        onMessageChange = viewModel::changeMessage,
        onSubmit = viewModel::submit,
        onRetryTickets = viewModel::loadInitial,
        onLoadMoreTickets = viewModel::loadMoreTickets,
        onOpenTicket = onOpenTicket,
        onDismissSubmitError = viewModel::dismissSubmitError,
    )
    SupportScreen(state, actions)
}

@Composable
fun FaqRoute(onBack: () -> Unit, onContactSupport: () -> Unit) {
    var query by rememberSaveable { mutableStateOf("") }
    // onToggle stores whatever id it is given, so how an entry collapses depends on the id that
    // FaqContainer passes in.
    var expandedId by rememberSaveable { mutableStateOf("") }
    val state = FaqUiState(query = query, expandedId = expandedId)
    val actions = SupportFaqActions(
        onBack = onBack,
        onQueryChange = { query = it },
        onToggle = { expandedId = it },
        onContactSupport = onContactSupport,
    )
    FaqContainer(state, actions)
}

@Composable
fun Title(text: String) = Surface(
    modifier = Modifier.size(40.dp),
    shape = MaterialTheme.shapes.medium,
    color = MaterialTheme.colorScheme.primaryContainer,
) {
    Text(text = text)
}

@Composable
fun TopicChip(topic: SupportTopic) = Surface(
    modifier = Modifier.size(40.dp),
    shape = MaterialTheme.shapes.medium,
    color = MaterialTheme.colorScheme.primaryContainer,
) {
    Text(text = topic.label)
}

@Composable
fun TicketScreen(ticketId: Int, onBack: () -> Unit, onLoggedOut: () -> Unit) {
    val viewModel: TicketViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Reloads when ticketId changes; onRetry below repeats the same call with the current id.
    LaunchedEffect(ticketId) { viewModel.loadPage(ticketId) }
    LaunchedEffect(state.loggedOut) { if (state.loggedOut) onLoggedOut() }
    val actions = SupportTicketActions(
        onBack = onBack,
        onRetry = { viewModel.loadPage(ticketId) },
        onLoadEarlier = viewModel::loadEarlier,
        onShowDialog = viewModel::showDialog,
        onReplyChange = viewModel::changeReply,
        onSendReply = viewModel::sendReply,
        onConfirmClose = viewModel::confirmClose,
        onSubmitRating = viewModel::submitRating,
        onDismissActionError = viewModel::dismissActionError,
    )
    TicketScreenContainer(state, actions)
}
