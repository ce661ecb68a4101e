package app.profile

import app.britera.state.ErrorInfo
import com.fenveza.core.model.Account

/**
 * Immutable screen snapshot. devices has an unchecked element type, so readers must cast each
 * item.
 */
internal data class DevicesUiState(
    val loading: Boolean,
    val account: Account?,
    val devices: List<*>,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val dialog: DeviceAction?,
    val pendingDeviceId: String?,
    val submitting: Boolean,
    val loggedOut: Boolean,
)
