/*
 * Compose screens for the account-recovery flow. The request screen and the status screen both
 * wrap their content in ActionCard, and the back action on each returns to phone entry. The status
 * screen derives two enable flags from state.recovery and hands them, with the ticket and a
 * Context, to RecoveryStatusContent. The file also has a full-width button that copies text to the
 * clipboard and a chip whose colour follows the ticket state.
 */
package com.fenveza.feature.auth

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.RecoveryTicketState

@Composable
fun CannotLoginScreen(
    state: AuthUiState,
    actions: AuthActions,
) {
    ActionCard(
        title = "Не могу войти",
        onBack = actions.onBackToPhone,
    ) {
        RecoveryRequestContent(state = state, actions = actions)
    }
}

@Composable
fun RecoveryStatusScreen(
    state: AuthUiState,
    actions: AuthActions,
) {
    // A null ticket or null fields make both flags false. The SMS block needs smsSent to be
    // exactly true, and checking is allowed only for PENDING tickets.
    val ticket = state.recovery
    val smsAvailable = ticket?.smsSent == true
    val canCheck = ticket?.status == RecoveryTicketState.PENDING
    // LocalContext can only be read during composition, so it is captured here and passed down for
    // later use in click handlers.
    val context = LocalContext.current
    ActionCard(
        title = "Статус заявки",
        onBack = actions.onBackToPhone,
    ) {
        // The SMS flag is passed as phoneEnabled and the PENDING check as emailEnabled. The ticket
        // may be null and is passed on unchanged.
        RecoveryStatusContent(
            context = context,
            actions = actions,
            ticket = ticket,
            state = state,
            phoneEnabled = smsAvailable,
            emailEnabled = canCheck,
        )
    }
}

@Composable
fun CopyableText(text: String) {
    // The clipboard is read during composition because onClick is not composable and cannot read
    // CompositionLocals.
    val clipboard = LocalClipboardManager.current
    // The whole text is copied as a plain AnnotatedString with no styling, and the button has a
    // fixed height of 44 dp.
    Button(
        onClick = { clipboard.setText(AnnotatedString(text)) },
        modifier = Modifier.fillMaxWidth().height(44.dp),
        shape = MaterialTheme.shapes.small,
        content = copyButtonContent,
    )
}

/**
 * The label lambda is a top-level value, so the same instance is reused on every recomposition.
 */
private val copyButtonContent: @Composable androidx.compose.foundation.layout.RowScope.() -> Unit = { Text("Скопировать") }

@Composable
fun RecoveryStateChip(state: RecoveryTicketState) {
    val colors = MaterialTheme.colorScheme
    // APPROVED and CLAIMED use secondaryContainer, and REJECTED and EXPIRED use errorContainer.
    // Every other state, PENDING included, falls back to tertiaryContainer.
    val background = when (state) {
        RecoveryTicketState.APPROVED, RecoveryTicketState.CLAIMED -> colors.secondaryContainer
        RecoveryTicketState.REJECTED, RecoveryTicketState.EXPIRED -> colors.errorContainer
        else -> colors.tertiaryContainer
    }
    Surface(
        color = background,
        shape = MaterialTheme.shapes.extraSmall,
    ) {
        // The value built from state is invoked at once to draw the chip's content.
        TicketStatusLambda(state)()
    }
}
