package app.profile

import app.britera.state.ErrorInfo
import com.fenveza.core.model.Account
import com.fenveza.core.model.Device

/**
 * Immutable screen snapshot.
 */
data class DevicesUiState(
    val loading: Boolean,
    val account: Account?,
    val devices: List<Device>,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val dialog: DeviceAction?,
    val pendingDeviceId: String?,
    val submitting: Boolean,
    val loggedOut: Boolean,
)
