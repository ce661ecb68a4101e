/*
 * Lays out the notifications screen inside a full-size, horizontally padded column. The top bar
 * always comes first, then one of three bodies chosen from the state.
 */
package notifications

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.services.icons.Dimens
import notifications.loadErrorCard as NotificationsError
import notifications.loadingState as NotificationsLoading

@Composable
internal fun NotificationsContentSlot(
    state: NotificationsUiState,
    actions: NotificationsActions,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = Dimens.spaceLarge),
    ) {
        NotificationsTopBar(actions.onBack, actions.onOpenSettings)
        // Full-screen loading or error only while there are no items to show.
        when {
            // Loading is checked before error, so with no items and both set, the loading view
            // wins. Once items exist, NotificationsContent shows even while loading or after an
            // error.
            state.loading && state.items.isEmpty() -> NotificationsLoading()
            state.error != null && state.items.isEmpty() -> NotificationsError(
                state.error,
                actions.onRetry,
            )
            else -> NotificationsContent(
                state,
                actions,
            )
        }
    }
}
