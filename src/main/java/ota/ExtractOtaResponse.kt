/*
 * Reads the OTA release out of any update state, so a caller gets the same release whatever stage
 * the update is at. The when has no else, so each new UpdateState type needs its own branch here
 * before this compiles. VerifyingState keeps its release in update rather than response.
 */
package ota

import app.ota.verify.UpdateAvailable
import app.ota.verify.UpdateChecking
import app.ota.verify.UpdateDispatchers
import app.ota.verify.UpdateDownloading
import app.ota.verify.UpdateError
import app.ota.verify.UpdateIdle
import app.ota.verify.UpdateManualInstall
import app.ota.verify.UpdateReady
import app.ota.verify.UpdateState
import app.ota.verify.VerifyingState
import com.fenveza.core.model.OtaVersionResponse

/** The release a state carries; UpdateDispatchers and UpdateIdle carry none. */
fun extractOtaResponse(state: UpdateState): OtaVersionResponse? =
    when (state) {
        is UpdateAvailable -> state.response
        is UpdateChecking -> state.response
        is UpdateDownloading -> state.response
        // UpdateDispatchers and UpdateIdle are matched by equality, not with is, and yield no
        // release.
        UpdateDispatchers -> null
        is UpdateError -> state.response
        UpdateIdle -> null
        is UpdateManualInstall -> state.response
        is UpdateReady -> state.response
        is VerifyingState -> state.update
    }
