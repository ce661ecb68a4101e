/*
 * Renders the screen of possible client card matches from a ClientCardMatchesUiState and sends
 * every gesture to a ClientCardMatchesActions holder, keeping no state of its own.
 * MatchCardContent picks one body, which is a spinner, an error with retry or the list, and then
 * adds up to three confirmation dialogs on top, one for each non-null match field in the state.
 * Each card shows buttons chosen by the match's status string. The shared submitting flag disables
 * card buttons and dialog controls alike while a request is in flight.
 */
package app.profile

import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.services.icons.Dimens
import com.fenveza.core.model.ClientCardMatch
import app.profile.ClientCardMatchesUiState as CardMatchesUiState

/**
 * Loading wins over error: if state.loading is true the spinner shows even when an error is set,
 * and the list appears only when neither holds.
 */
@Composable
public fun MatchCardContent(state: CardMatchesUiState, actions: ClientCardMatchesActions) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background) {
        Column(Modifier.fillMaxSize().padding(16.dp)) {
            CardMatchesHeader(actions.onBack)
            // Read once into a local so the null check below lets error.message be used directly.
            val error = state.error
            when {
                state.loading -> LoadingContent()
                error != null -> ErrorContent(error.message, actions.onRetry)
                else -> MatchList(state, actions)
            }
        }
    }
    // The dialogs sit outside the Surface, so they draw over whichever body is showing; each is
    // driven by its own nullable field, and if more than one is non-null, each of those dialogs is
    // composed.
    val claimMatch = state.claimMatch
    if (claimMatch != null) {
        MatchActions(state, claimMatch, actions)
    }
    // state.rejectMatch drives the dialog in PrimaryActions, and state.disputeMatch drives the one
    // in SecondaryActions.
    if (state.rejectMatch != null) {
        PrimaryActions(state, actions)
    }
    if (state.disputeMatch != null) {
        SecondaryActions(state, actions)
    }
}

/**
 * Dialog for state.claimMatch: shows the match status and a code field bound to state.code, with
 * confirm and cancel buttons calling onSubmitClaim and onCancelClaim.
 */
@Composable
public fun MatchActions(state: CardMatchesUiState, match: ClientCardMatch, actions: ClientCardMatchesActions) {
    // Both buttons are disabled while submitting, but a back press or outside tap still calls
    // onCancelClaim.
    AlertDialog(
        onDismissRequest = actions.onCancelClaim,
        confirmButton = {
            TextButton(onClick = actions.onSubmitClaim, enabled = !state.submitting) {
                Text("Подтвердить")
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onCancelClaim, enabled = !state.submitting) {
                Text("Отмена")
            }
        },
        title = { Text("Это ваш клиент?") },
        text = {
            Column {
                // The raw status string is shown as it comes, with no mapping to a label.
                Text(match.status)
                OutlinedTextField(
                    value = state.code,
                    onValueChange = actions.onCodeChange,
                    enabled = !state.submitting,
                )
                // A refused code (wrong, expired) shows under the field; the dialog stays open.
                state.actionError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
    )
}

@Composable
public fun SecondaryActions(state: CardMatchesUiState, actions: ClientCardMatchesActions) {
    // Dialog for state.disputeMatch; the reason text lives in state.disputeReason and changes only
    // through onDisputeReasonChange, and unlike the claim dialog it shows no actionError. A back
    // press or outside tap still calls onDismissDispute while submitting, because only the buttons
    // and field check state.submitting.
    AlertDialog(
        onDismissRequest = actions.onDismissDispute,
        confirmButton = {
            TextButton(onClick = actions.onConfirmDispute, enabled = !state.submitting) {
                Text("Отправить")
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissDispute, enabled = !state.submitting) {
                Text("Отмена")
            }
        },
        title = { Text("Оспорить карточку") },
        text = {
            OutlinedTextField(
                value = state.disputeReason,
                onValueChange = actions.onDisputeReasonChange,
                enabled = !state.submitting,
            )
        },
    )
}

// Buttons depend on the match status; unknown statuses show no buttons.
@Composable
public fun MatchCardButtons(match: ClientCardMatch, isProcessing: Boolean, actions: ClientCardMatchesActions) {
    // Status is matched as an exact string: "suspected" and "pending_master" get a filled and an
    // outlined button built with indices 0 and 1, "confirmed" gets one outlined button with index
    // 2, and any other spelling, such as "Confirmed", falls through to no buttons.
    when (match.status) {
        "suspected", "pending_master" -> {
            Button(
                CardMatchAction(actions, match, 0),
                Modifier.fillMaxWidth().padding(top = 10.dp),
                !isProcessing,
            ) {
                Text("Это мой клиент")
            }
            OutlinedButton(
                CardMatchAction(actions, match, 1),
                Modifier.fillMaxWidth().padding(top = 6.dp),
                !isProcessing,
            ) {
                Text("Не мой клиент")
            }
        }
        "confirmed" -> {
            OutlinedButton(
                CardMatchAction(actions, match, 2),
                Modifier.fillMaxWidth().padding(top = 10.dp),
                !isProcessing,
            ) {
                Text("Оспорить")
            }
        }
    }
}

/**
 * Outlined card with 16dp rounded corners; its body comes from the MatchCardContent overload that
 * takes a single match, not the screen-level one above.
 */
@Composable
public fun MatchCard(match: ClientCardMatch, isProcessing: Boolean, actions: ClientCardMatchesActions) {
    Surface(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = MaterialTheme.colorScheme.surface,
        border = BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant),
    ) {
        MatchCardContent(match, isProcessing, actions)
    }
}

@Composable
public fun MatchList(state: CardMatchesUiState, actions: ClientCardMatchesActions) {
    // An empty list shows centred placeholder text and returns early, so no LazyColumn is
    // composed.
    if (state.matches.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                "\u041f\u043e\u043a\u0430 \u043d\u0435\u0442 \u0432\u043e\u0437\u043c\u043e\u0436\u043d\u044b\u0445 \u043a\u0430\u0440\u0442\u043e\u0447\u0435\u043a.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        return
    }
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(Dimens.listSpacing),
    ) {
        // No key is given, so items are tracked by position; state.submitting goes to every card,
        // so one pending submission disables the buttons on all cards.
        items(state.matches) { match ->
            MatchCard(match, state.submitting, actions)
        }
    }
}

/**
 * Centred error message with a retry button that calls onRetry; the message is shown exactly as
 * given.
 */
@Composable
public fun ErrorContent(message: String, onRetry: () -> Unit) {
    Column(
        Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        Button(onRetry) {
            Text("Повторить")
        }
    }
}

@Composable
public fun LoadingContent() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * Fixed 48dp header row: a back icon that calls onBack, followed by the screen title.
 */
@Composable
public fun CardMatchesHeader(onBack: () -> Unit) {
    Row(Modifier.fillMaxWidth().height(48.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onBack) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
        }
        Text(
            "\u0412\u043e\u0437\u043c\u043e\u0436\u043d\u044b\u0435 \u043a\u0430\u0440\u0442\u043e\u0447\u043a\u0438",
            Modifier.padding(start = 4.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}

/**
 * Dialog for state.rejectMatch: confirm calls onConfirmReject, while cancel, back and outside taps
 * call onDismissReject; only the buttons are disabled while submitting.
 */
@Composable
public fun PrimaryActions(state: CardMatchesUiState, actions: ClientCardMatchesActions) {
    AlertDialog(
        onDismissRequest = actions.onDismissReject,
        confirmButton = {
            TextButton(onClick = actions.onConfirmReject, enabled = !state.submitting) {
                Text("Подтвердить")
            }
        },
        dismissButton = {
            TextButton(onClick = actions.onDismissReject, enabled = !state.submitting) {
                Text("Отмена")
            }
        },
        title = { Text("Не ваш клиент?") },
        text = { Text("Карточка будет скрыта из списка.") },
    )
}
