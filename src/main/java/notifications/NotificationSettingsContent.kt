/*
 * Picks the body of the notification settings screen from the UI state, under a header that is
 * always shown.
 */
package notifications

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun NotificationSettingsContent(
    screenState: NotificationSettingsUiState,
    config: NotificationSettingsActions
) {
    Column(modifier = Modifier.fillMaxSize().padding(horizontal = Spacing.lg)) {
        NotificationsHeader(onBack = config.onBack)
        val prefs = screenState.preferences
        val err = screenState.error
        // Stored preferences win over loading and error flags, so existing settings stay visible
        // during a reload or after a failure. With no preferences and no loading or error, only
        // the header appears.
        when {
            screenState.isLoading && prefs == null -> LoadingContent()
            err != null && prefs == null -> ErrorContentWithRetry(error = err, onRetry = config.onRetry)
            prefs != null -> NotificationSettingsScreen(screenState, prefs, config)
        }
    }
}
