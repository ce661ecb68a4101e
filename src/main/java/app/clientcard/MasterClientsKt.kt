/*
 * Connects the master's clients screen to its view model, and holds helpers that fold API results
 * and card data into the client-list state. ClientsScreen collects the view model's state, reacts
 * to logout, and opens a client passed in from outside once the list contains it. It also bundles
 * view-model methods and navigation callbacks into one actions object for MasterScreen. The list
 * helpers use map and copy to return new lists, and openCard and refreshClients cancel any earlier
 * job before launching a new load in viewModelScope.
 */
package app.clientcard

import android.content.Intent
import android.net.Uri
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.Failure
import app.britera.state.Result as ApiResult
import app.britera.state.Success as ApiSuccess
import com.fenveza.app.R
import com.fenveza.core.model.ClientCard
import com.fenveza.core.model.MasterClient
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun ClientsScreen(
    onBack: () -> Unit,
    onOpenChat: (String) -> Unit,
    onOpenBooking: (String) -> Unit,
    onLoggedOut: () -> Unit,
    openClientId: String? = null,
    onClientOpened: (() -> Unit)? = null
) {
    val viewModel: MasterClientsViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // Holds the latest onClientOpened, so the long-lived effect below calls the current lambda
    // without being restarted when the caller passes a new one.
    val currentOnClientOpened by rememberUpdatedState(onClientOpened)

    // Keyed on loggedOut, so this runs only when that value changes; only true navigates away,
    // while null or false do nothing.
    LaunchedEffect(state.loggedOut) {
        if (state.loggedOut == true) {
            onLoggedOut()
        }
    }

    // Opens the client passed from outside once the list contains it
    var openClientHandled by rememberSaveable(openClientId) { mutableStateOf(false) }
    // The list, error and loading keys rerun this as loading progresses, so the id is found once
    // the client arrives. The saveable flag survives configuration changes and resets whenever
    // openClientId changes.
    LaunchedEffect(openClientId, state.clients, state.error, state.loading, state.loggedOut) {
        val clientId = openClientId ?: return@LaunchedEffect
        if (openClientHandled) return@LaunchedEffect
        // A chat thread opens its client's card: the id may be the client's or the thread's.
        val client = state.clients.firstOrNull { it.id == clientId || it.chatThreadKey == clientId } ?: return@LaunchedEffect
        // The flag is set before openClient so that the state change it causes, which reruns this
        // effect, cannot open the same client again.
        openClientHandled = true
        viewModel.openClient(client)
        currentOnClientOpened?.invoke()
    }

    // Remembered against these keys so the actions object is not rebuilt on every recomposition.
    // The arguments are positional, so their order must match the MasterClientsActions
    // constructor.
    val actions = remember(viewModel, onBack, onOpenChat, onOpenBooking, context) {
        MasterClientsActions(
            onBack,
            viewModel::retry,
            viewModel::changeQuery,
            viewModel::changeFilter,
            viewModel::openClient,
            viewModel::closeClient,
            viewModel::retryCard,
            viewModel::toggleHistory,
            onOpenBooking,
            viewModel::changeNote,
            viewModel::changeReason,
            viewModel::saveNote,
            viewModel::toggleBlocked,
            viewModel::openCreateCard,
            viewModel::openEditCard,
            viewModel::closeCardEditor,
            viewModel::changeCardName,
            viewModel::changeCardPhone,
            viewModel::changeCardNote,
            viewModel::saveCard,
            viewModel::openMatches,
            viewModel::closeMatches,
            viewModel::changeMatchFilter,
            viewModel::retryMatches,
            viewModel::requestConfirmMatch,
            viewModel::dismissConfirmMatch,
            viewModel::confirmMatch,
            viewModel::rejectMatch,
            viewModel::requestClaimCode,
            viewModel::newClaimCode,
            viewModel::dismissClaimCode,
            viewModel::openMerge,
            viewModel::selectMergeTarget,
            viewModel::closeMerge,
            viewModel::confirmMerge,
            viewModel::dismissPendingQueued,
            { phone: String ->
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null)))
            },
            onOpenChat
        )
    }
    MasterScreen(state = state, actions = actions)
}

@Composable
fun MatchDialog(state: MasterClientsUiState, actions: MasterClientsActions) {
    // Nothing is shown unless a match awaits confirmation; tapping outside and the cancel button
    // both go to the same dismiss handler.
    val match = state.confirmMatch ?: return
    AlertDialog(
        onDismissRequest = actions.onDismissConfirmMatch,
        confirmButton = {
            TextButton(onClick = actions.onConfirmMatch) {
                Text(stringResource(R.string.master_clients_match_confirm))
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissConfirmMatch) {
                Text(stringResource(R.string.master_clients_match_cancel))
            }
        },
        title = { Text(stringResource(R.string.master_clients_match_title)) },
        text = { MatchSummary(match) }
    )
}

/**
 * A result that is not ApiSuccess is treated as a Failure, and its error becomes actionError;
 * saving is cleared in both cases.
 */
private fun MasterClientsUiState.applyResult(result: ApiResult<*>): MasterClientsUiState {
    return if (result is ApiSuccess) {
        copy(loggedOut = false, saving = false)
    } else copy(
        saving = false,
        actionError = cardErrorMessage((result as Failure).error)
    )
}

/**
 * Overwrites the client's display fields and card links from the card; fields the card does not
 * carry, such as id and chatThreadKey, stay as they were.
 */
internal fun MasterClient.applyCardToClient(card: ClientCard): MasterClient {
    return copy(
        name = card.displayName,
        phone = card.phone,
        blacklisted = card.blacklist,
        note = card.note,
        clientCardId = card.id,
        accountId = card.accountId,
        status = card.status
    )
}

/**
 * Only entries whose id equals clientId change; the others are kept as they are, and the list's
 * size and order are preserved.
 */
internal fun List<MasterClient>.updateClientBlacklist(clientId: String?, isBlacklisted: Boolean): List<MasterClient> {
    return map {
        if (it.id == clientId) it.copy(blacklisted = isBlacklisted) else it
    }
}

/**
 * Works like updateClientBlacklist, but takes the list as a parameter and replaces the note
 * instead of the blacklist flag.
 */
internal fun updateClientNote(
    clientId: String?,
    clients: List<MasterClient>,
    note: String?
): List<MasterClient> {
    return clients.map {
        if (it.id == clientId) it.copy(note = note) else it
    }
}

/**
 * For example, a count of 5 yields "5 " followed by whichever of the three forms pluralize picks
 * for 5.
 */
private fun formatLabel(count: Int, one: String, few: String, many: String): String {
    return count.toString() + " " + pluralize(count, one, few, many)
}

fun MasterClientsViewModel.openCard(cardId: String) {
    // While a card is loading, a second call does nothing, even when it asks for a different
    // cardId.
    if (_state.value.cardLoading) {
        return
    }
    // The old detail and error are cleared first, so the screen shows loading rather than the
    // previous card.
    _state.update {
        it.copy(cardDetail = null, cardLoading = true, cardError = null)
    }
    cardJob?.cancel()
    cardJob = viewModelScope.launch { loadCard(cardId) }
}

fun MasterClientsViewModel.refreshClients() {
    // There is no guard here, unlike in openCard: each call cancels the running refresh and starts
    // again, so the latest call wins.
    refreshJob?.cancel()
    refreshJob = viewModelScope.launch { loadClients() }
}
