/*
 * Shows one support-ticket dialog at a time, picked by state.dialog: a reply composer, a close
 * confirmation or a star rating. Each dialog reads its fields from SupportTicketUiState and sends
 * clicks to SupportTicketActions callbacks, or to ActionDispatcher with a number that differs per
 * dialog and per dismiss path. While state.submitting is true, the text field and every button are
 * disabled, and confirm labels receive that flag through ButtonLabel. Any state.actionError is
 * shown below each dialog's content. The rating score is kept in local Compose state until confirm
 * passes it on.
 */
package app.support.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import app.services.icons.Dimens

@Composable
internal fun StateScreen(state: SupportTicketUiState, actions: SupportTicketActions) {
    // NONE draws nothing, so no dialog is on screen; each other kind draws its own AlertDialog
    // with the same state and actions.
    when (state.dialog) {
        ActionKind.NONE -> Unit
        ActionKind.COMPOSER -> StateOneScreen(state, actions)
        ActionKind.CLOSE -> StateTwoScreen(state, actions)
        ActionKind.RATE -> StateThreeScreen(state, actions)
    }
}

@Composable
private fun StateOneScreen(state: SupportTicketUiState, actions: SupportTicketActions) {
    // A dismiss from outside the dialog dispatches 0, a different number from the Cancel button's
    // 1, so both paths reach ActionDispatcher but can be told apart.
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
    // Only the confirm button reads score, and only the stars write it through the lambda. For
    // example, tapping the third star sets score to 3, and confirm then calls onSubmitRating(3).
    AlertDialog(
        onDismissRequest = ActionDispatcher(actions, 3),
        confirmButton = { ScoreConfirmButton(actions, score, state) },
        dismissButton = { StateThreeDismissButton(actions, state) },
        title = { StateThreeTitle() },
        text = { ScreenContent(score, { score = it }, state) }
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
    // With no error nothing is emitted, so the dialog gets no empty padded line.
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
        // Each button captures its own i, so tapping the fourth star calls onChange(4). Values run
        // from 1 to 5, and 0 means none is chosen.
        for (i in 1..5) {
            IconButton(onClick = { onChange(i) }) { ScoreLabel(i, value) }
        }
    }
}

// The reply composer (COMPOSER).

@Composable
private fun StateOneTitle() = Text("Добавить комментарий")

@Composable
private fun StateOneText(state: SupportTicketUiState, actions: SupportTicketActions) {
    Column {
        // The field does not cap input. The counter can read past the limit, for example
        // 2001/2000, and in that case the confirm button stays disabled. The field is disabled
        // while submitting, so the text cannot change during a send.
        OutlinedTextField(
            value = state.replyText,
            onValueChange = actions.onReplyChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = !state.submitting,
            placeholder = { Text("Уточните детали обращения.") },
            supportingText = { Text("${state.replyText.length}/2000") },
            minLines = 3,
        )
        MessageText(state.actionError)
    }
}

// Sends a non-blank reply of at most 2000 characters, one at a time.
@Composable
private fun StateOneConfirmButton(actions: SupportTicketActions, state: SupportTicketUiState) = TextButton(
    onClick = actions.onSendReply,
    enabled = state.replyText.isNotBlank() && state.replyText.length <= 2000 && !state.submitting,
) { ButtonLabel(state.submitting, "Отправить") }

/**
 * Cancel dispatches 1 and is disabled during a send, so the composer cannot be dismissed this way
 * mid-request.
 */
@Composable
private fun StateOneDismissButton(actions: SupportTicketActions, state: SupportTicketUiState) =
    TextButton(onClick = ActionDispatcher(actions, 1), enabled = !state.submitting) { Text("Отмена") }

// Closing (CLOSE).

@Composable
private fun StateTwoTitle() = Text("Закрыть обращение")

@Composable
private fun NoticeThread(state: SupportTicketUiState) {
    Column {
        // The explanatory text is fixed. Only the error line below it depends on state.
        Text("Если вопрос решён, закройте обращение. Ответить в нём потом будет нельзя, а оценить поддержку — можно.")
        MessageText(state.actionError)
    }
}

/**
 * Confirm calls onConfirmClose directly, and the label shows progress through ButtonLabel while
 * submitting.
 */
@Composable
private fun StateTwoConfirmButton(actions: SupportTicketActions, state: SupportTicketUiState) =
    TextButton(onClick = actions.onConfirmClose, enabled = !state.submitting) { ButtonLabel(state.submitting, "Закрыть") }

/**
 * This Cancel dispatches 4, while an outside dismiss of the same dialog dispatches 5.
 */
@Composable
private fun StateTwoDismissButton(actions: SupportTicketActions, state: SupportTicketUiState) =
    TextButton(onClick = ActionDispatcher(actions, 4), enabled = !state.submitting) { Text("Отмена") }

// Rating (RATE).

@Composable
private fun StateThreeTitle() = Text("Оценить поддержку")

@Composable
private fun ScreenContent(score: Int, onScore: (Int) -> Unit, state: SupportTicketUiState) {
    Column {
        // The stars receive the hoisted score and its setter, so a tap here re-enables or disables
        // the confirm button on the next recomposition.
        RatingStars(score, onScore)
        MessageText(state.actionError)
    }
}

// A star per score; those up to the chosen one are filled.
@Composable
private fun ScoreLabel(index: Int, value: Int) = Icon(
    if (index <= value) Icons.Filled.Star else Icons.Outlined.StarBorder,
    contentDescription = "Оценка $index из 5",
    modifier = Modifier.size(36.dp),
    tint = if (index <= value) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant,
)

// Sends only a chosen score (1 to 5), one at a time.
@Composable
private fun ScoreConfirmButton(actions: SupportTicketActions, score: Int, state: SupportTicketUiState) = TextButton(
    onClick = { actions.onSubmitRating(score) },
    enabled = score in TicketViewModel.RATING_RANGE && !state.submitting,
) { ButtonLabel(state.submitting, "Отправить оценку") }

/**
 * The Later button dispatches 2, while an outside dismiss dispatches 3. It is disabled during a
 * send, as are both other dismiss buttons.
 */
@Composable
private fun StateThreeDismissButton(actions: SupportTicketActions, state: SupportTicketUiState) =
    TextButton(onClick = ActionDispatcher(actions, 2), enabled = !state.submitting) { Text("Позже") }
