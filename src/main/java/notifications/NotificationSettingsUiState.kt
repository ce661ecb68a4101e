/*
 * An immutable snapshot of the settings screen: load and save progress, preferences, errors, and
 * logout.
 */
package notifications

import com.fenveza.core.model.NotificationPreferences

import app.britera.state.ErrorInfo

data class NotificationSettingsUiState(
    val loading: Boolean,
    val saving: Boolean,
    val preferences: NotificationPreferences?,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val loggedOut: Boolean,
)
