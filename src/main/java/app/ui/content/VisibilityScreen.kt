/*
 * Draws the master visibility screen as one padded column: a toggle at the top that calls onBack,
 * then one body chosen from the state. Loading is checked first, so a spinner hides any error
 * while a reload runs, and the panel shows only when there is neither.
 */
package app.ui.content

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.SessionExpiredError
import app.ui.content.MasterVisibilityUiState as VisibilityUiState

/**
 * The visibility screen: the header, then the spinner on the first load, the load error with its retry,
 * or the panel (OutboxComposables.kt's OutboxPanel).
 */
@Composable
fun ComposeList(state: VisibilityUiState, actions: MasterVisibilityActions) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        OutboxVisibilityToggle(onClick = actions.onBack)
        // The error is read once into a local val so that the null check below smart-casts it for
        // the message match.
        val error = state.error
        when {
            state.loading -> OutboxSpinner(modifier = Modifier.weight(1f))
            error != null -> LabeledButton(
                text = when (error) {
                    // Offline and no-network errors share one message; any error kind not listed
                    // gets the generic retry text.
                    OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
                    SessionExpiredError -> "Сессия истекла. Войдите снова."
                    NoAccessError -> "Нет доступа к настройкам профиля."
                    else -> "Не удалось загрузить настройку. Повторите попытку."
                },
                onClick = actions.onRetry,
                modifier = Modifier.weight(1f),
            )
            else -> OutboxPanel(state, actions, modifier = Modifier.weight(1f))
        }
    }
}
