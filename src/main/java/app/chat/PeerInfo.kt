/*
 * Shows the chat peer's profile under a header with a back action. A loading state, an error with
 * retry, or a card is chosen from uiState. PeerCard derives a one-letter avatar, the name and a
 * role line from the thread.
 */
package app.chat

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.britera.state.BookingErrorDefaults
import app.services.icons.Dimens
import com.fenveza.core.model.ChatThread

/** The chat peer's profile: who the thread is with. */
@Composable
fun ChatPeerProfileScreen(uiState: ChatPeerProfileUiState, onBackClick: () -> Unit, onRetry: () -> Unit) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.screenPadding)) {
        ErrorComponents.showCardWithActions("Профиль собеседника", onBackClick)
        val thread = uiState.thread
        when {
            // The spinner shows only while nothing is loaded; if a thread is already present, its
            // card stays visible during a reload.
            uiState.loading && thread == null -> ErrorComponents.showLoadingIndicator()
            // With no thread and no error, the not-found error BookingErrorDefaults is shown.
            thread == null -> ErrorComponents.showRetryError(uiState.error ?: BookingErrorDefaults, onRetry)
            else -> PeerCard(thread)
        }
    }
}

@Composable
private fun PeerCard(thread: ChatThread) {
    val name = ChatUtils.threadTitle(thread)
    Column(
        modifier = Modifier.fillMaxWidth().padding(top = Dimens.screenPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The avatar is the name's first character in upper case; an empty name gives an empty
        // avatar label.
        ErrorComponents.showLabel(name.take(1).uppercase(), size = 72f)
        Spacer(Modifier.height(Dimens.mediumSpace))
        Text(name, style = MaterialTheme.typography.titleLarge)
        Text(
            when {
                // Support is checked first, so a support thread reads "Поддержка" even when it has
                // a peerMasterId.
                thread.kind == ChatThread.KIND_SUPPORT -> "Поддержка"
                thread.peerMasterId != null -> "Мастер"
                else -> "Клиент"
            },
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
