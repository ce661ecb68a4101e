package app.support.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.britera.state.ErrorInfo
import app.services.icons.Dimens

@Composable
internal fun StateScreen(state: SupportTicketUiState, actions: SupportTicketActions) {
    // MEMBER shows no dialog. Each other kind opens exactly one AlertDialog, so only one can be on
    // screen at a time.
    when (state.dialog) {
        SupportXState.MEMBER -> Unit
        SupportXState.AUTH -> StateOneScreen(state, actions)
        SupportXState.ADMIN -> StateTwoScreen(state, actions)
        SupportXState.GUEST -> StateThreeScreen(state, actions)
    }
}

@Composable
private fun StateOneScreen(state: SupportTicketUiState, actions: SupportTicketActions) {
    AlertDialog(
        onDismissRequest = ActionDispatcher(actions, 0),
        confirmButton = { StateOneConfirmButton(actions, state) },
        dismissButton = { StateOneDismissButton(actions, state) },
        title = { StateOneTitle() },
        text = { StateOneText(state, actions) }
    )
}

@Composable
private fun StateThreeScreen(state: SupportTicketUiState, actions: SupportTicketActions) {
    // The selected score is reset whenever the dialog kind changes.
    var score by remember(state.dialog) { mutableIntStateOf(0) }
    // The starting score of 0 is never sent by RatingStars, which only reports 1 to 5.
    AlertDialog(
        onDismissRequest = ActionDispatcher(actions, 3),
        confirmButton = { ScoreConfirmButton(actions, score, state) },
        dismissButton = { StateThreeDismissButton(actions, state) },
        title = { StateThreeTitle() },
        text = { ScreenContent(score, state) }
    )
}

@Composable
private fun StateTwoScreen(state: SupportTicketUiState, actions: SupportTicketActions) {
    AlertDialog(
        onDismissRequest = ActionDispatcher(actions, 5),
        confirmButton = { StateTwoConfirmButton(actions, state) },
        dismissButton = { StateTwoDismissButton(actions, state) },
        title = { StateTwoTitle() },
        text = { NoticeThread(state) }
    )
}

@Composable
private fun MessageText(error: ErrorInfo?) {
    // A null error draws nothing, so no empty red line or top padding is added.
    if (error == null) return
    val message = FaqFormatter.describeTicketError(error)
    Text(
        modifier = Modifier.padding(top = Dimens.smallSpacing),
        text = message,
        color = MaterialTheme.colorScheme.error,
        style = MaterialTheme.typography.bodySmall
    )
}

@Composable
private fun RatingStars(value: Int, onChange: (Int) -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Each button reports its own 1-based position, so onChange only ever gets a value from 1
        // to 5.
        for (i in 1..5) {
            IconButton(onClick = { onChange(i) }) { ScoreLabel(i, value) }
        }
    }
}
