package app.profile

import app.britera.state.ErrorInfo
import com.fenveza.core.model.Account
import com.fenveza.core.model.ThemeMode

/** The profile screen's state (SettingsViewModel). */
data class ProfileUiState(
    val loading: Boolean = false,
    val account: Account? = null,
    val error: ErrorInfo? = null,
    val devicesCount: Int? = null,
    val themeMode: ThemeMode = ThemeMode.SYSTEM,
    val showSheet: Boolean = false,
    val sheetOptions: List<ThemeMode> = ThemeMode.entries,
    // The logout dialog: LOGOUT when the outbox is empty, LOGOUT_PENDING with outboxCount unsent entries.
    val dialog: DialogType? = null,
    val outboxCount: Int = 0,
    val outboxError: String? = null,
    val pendingAction: String? = null,
    val submitting: Boolean = false,
    val loggedOut: Boolean = false,
)

enum class DialogType { LOGOUT, LOGOUT_PENDING }
