/*
 * Holds the state for a device list screen and exposes it as a read-only StateFlow of
 * DevicesUiState. Loading starts in init, where every account emitted by authRepository triggers
 * loadDevices, which fetches the list from accountRepository and stores it with that account.
 * Revoking takes two steps: requestRevoke stores the device id and opens a dialog, then
 * confirmRevoke sends the request and reads the list again. requestLogoutAll and confirmLogoutAll
 * follow the same two-step pattern. Every change goes through _state.update, so each one replaces
 * the state with an atomic copy.
 */
package app.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AccountRepository
import app.remote.SessionRepository
import com.fenveza.core.model.Account
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
public class MatchCardsViewModel @Inject constructor(
    internal val authRepository: AccountRepository,
    private val accountRepository: SessionRepository,
) : ViewModel() {

    /**
     * The initial state is built positionally, with the first flag true, an empty device list and
     * every nullable field null.
     */
    private val _state = MutableStateFlow(
        DevicesUiState(true, null, emptyList(), null, null, null, null, false, false)
    )

    public val state: StateFlow<DevicesUiState> = _state.asStateFlow()

    /**
     * The same flow as _state, writable by code in this module.
     */
    internal val mutableState: MutableStateFlow<DevicesUiState> get() = _state

    init {
        // collect handles accounts one at a time, so a new emission waits until loadDevices for
        // the previous one returns; the loop runs until the ViewModel is cleared.
        viewModelScope.launch {
            authRepository.account.collect { account ->
                loadDevices(account)
            }
        }
    }

    public suspend fun loadDevices(account: Account) {
        // On failure the account is not stored, and the state changes only through handleError.
        when (val result = accountRepository.listDevices()) {
            is Success -> _state.update {
                it.copy(loading = false, account = account, devices = result.data)
            }
            is Failure -> handleError(result.error)
        }
    }

    /**
     * A failed reload keeps the previous devices and stores the failure in actionError, leaving
     * the main error untouched.
     */
    public suspend fun reloadDevices() {
        when (val result = accountRepository.listDevices()) {
            is Success -> _state.update { it.copy(devices = result.data) }
            is Failure -> _state.update { it.copy(actionError = result.error) }
        }
    }

    /**
     * SessionExpiredError is matched by equality; it clears both busy flags but sets no error. Any
     * other error stops loading and sets error, leaving submitting as it was.
     */
    public fun handleError(error: ErrorInfo) {
        if (error == SessionExpiredError) {
            _state.update { it.copy(loading = false, submitting = false) }
            return
        }
        _state.update { it.copy(loading = false, error = error) }
    }

    public fun load() {
        // LoginCoroutine gets this view model and 1 and is invoked inside viewModelScope, so it is
        // cancelled along with the ViewModel.
        viewModelScope.launch { LoginCoroutine(this@MatchCardsViewModel, 1)() }
    }

    public fun requestRevoke(deviceId: String) {
        // The pendingDeviceId stored here is what confirmRevoke later reads.
        _state.update { it.copy(dialog = DeviceAction.REVOKE_DEVICE, pendingDeviceId = deviceId) }
    }

    public fun requestLogoutAll() {
        _state.update { it.copy(dialog = DeviceAction.LOGOUT_ALL) }
    }

    public fun dismissDialog() {
        // Clearing pendingDeviceId makes a later confirmRevoke return without doing anything.
        _state.update { it.copy(dialog = null, pendingDeviceId = null) }
    }

    /** Revokes the pending device, then reads the list again; nothing happens without one. */
    public fun confirmRevoke() {
        // Read before launching, so the request uses the id that was pending at the moment of the
        // call.
        val deviceId = _state.value.pendingDeviceId ?: return
        viewModelScope.launch {
            // actionError is cleared first so an earlier failure does not stay on screen during
            // the new attempt.
            _state.update { it.copy(submitting = true, actionError = null) }
            when (val result = accountRepository.revokeDevice(deviceId)) {
                is Success -> {
                    _state.update { it.copy(submitting = false, dialog = null, pendingDeviceId = null) }
                    // The reload runs after submitting is already false; if it fails, its error
                    // lands in actionError while the old list stays.
                    reloadDevices()
                }
                is Failure -> _state.update {
                    // On failure the dialog closes too, the device list is left unchanged, and the
                    // error is kept in actionError.
                    it.copy(submitting = false, dialog = null, pendingDeviceId = null, actionError = result.error)
                }
            }
        }
    }

    /** Logs out on every device, this one included. */
    public fun confirmLogoutAll() {
        viewModelScope.launch {
            // loggedOut is set once this call returns; the shown code reads no result from it.
            LoginCoroutine(this@MatchCardsViewModel, 0)()
            _state.update { it.copy(loggedOut = true) }
        }
    }
}
