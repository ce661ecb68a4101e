/*
 * Draws the account screen: a client-role banner on top, then one body chosen from the state, plus
 * the reply dialog's send and cancel buttons.
 */
package app.ui.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun AccountScreen(
    state: AccountState,
    actions: AccountActions,
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        ClientRoleSwitchBanner(onSwitchToClient = actions.onSwitchToClient)
        // Branches are checked in order, so logged-out wins over an error and an error wins over
        // truncation; with loggedOut true and an error set, only the logged-out view shows.
        when {
            state.loggedOut -> LoggedOutState(Modifier.weight(1f))
            // Each body takes weight 1 so it fills the height left under the banner.
            state.error != null -> ErrorState(
                text = when (state.error) {
                    // Both network errors share one message; any error not matched here gets the
                    // generic load-failure text.
                    OfflineError, NoNetworkError ->
                        "Нет связи. Проверьте подключение и повторите."
                    SessionExpiredError -> "Сессия истекла. Войдите снова."
                    BookingErrorDefaults ->
                        "Профиль скрыт из каталога, отзывы недоступны."
                    else -> "Не удалось загрузить отзывы."
                },
                onRetry = actions.onRetry,
                modifier = Modifier.weight(1f),
            )
            state.truncated -> TruncatedState(
                onRetry = actions.onRetry,
                modifier = Modifier.weight(1f),
            )
            else -> AccountContent(
                state = state,
                actions = actions,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

@Composable
fun ReplyConfirmButton(state: AccountState, actions: AccountActions) {
    // Both reply buttons are disabled while a submission is in flight, and this label switches to
    // show progress.
    TextButton(onClick = actions.onSendReply, enabled = !state.submitting) {
        Text(if (state.submitting) "Отправляем…" else "Отправить")
    }
}

@Composable
fun ReplyDismissButton(state: AccountState, actions: AccountActions) {
    TextButton(onClick = actions.onCancelReply, enabled = !state.submitting) {
        Text("Отмена")
    }
}
