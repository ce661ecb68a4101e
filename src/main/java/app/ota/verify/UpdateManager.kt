/*
 * Drives an over-the-air update from the server check through download, verification and
 * installation, publishing each step as an UpdateState on a StateFlow. checkForUpdate queries
 * OtaApi under checkLock and turns the reply into an offered update or idle. downloadUpdate,
 * guarded by installLock, downloads the offered APK with progress, verifies it, records it in
 * UpdatePreferences and hands it to launchInstall. The last check time, downloaded path, version
 * code and retry count kept in UpdatePreferences are shared between these calls and survive
 * restarts. A download needs an earlier check to have put an update response into the state, since
 * downloadUpdate and launchInstall read that response from it.
 */
package app.ota.verify

import admin.api.OtaApi
import app.ota.verify.UpdateDispatchers as CharsetProviderInfoJson
import app.ota.verify.UpdateDownloading as Updating
import app.ota.verify.UpdateReady as InstallReady
import androidx.core.content.edit
import com.fenveza.core.model.OtaVersionResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import mapper.toResponse
import ota.extractOtaResponse
import java.io.File
import java.util.concurrent.CancellationException

class UpdateManager(
    private val updateApi: OtaApi,
    internal val config: UpdateConfig,
    internal val downloader: UpdateDownloader,
    private val verifier: OtaVerifier,
    internal val installer: Installer,
    internal val inspector: PackageApkInspector,
    internal val preferences: UpdatePreferences
) {

    /**
     * checkLock serialises checks; installLock lets only one download-and-install run go at a
     * time.
     */
    private val checkLock = Mutex()
    private val installLock = Mutex()
    internal val request = AppVersion(
        name = config.versionName,
        code = config.versionCode,
        edition = config.edition
    )
    /**
     * Starts as CharsetProviderInfoJson; callers observe it through state, a read-only view of
     * this flow.
     */
    internal val mutableState = MutableStateFlow<UpdateState>(CharsetProviderInfoJson)
    val state: StateFlow<UpdateState> = mutableState.asStateFlow()
    /**
     * Compared with an offered versionCode in prepareInstall to mark that offer as forced;
     * checkForUpdate sets it back to 0 when asked to reset retries.
     */
    internal var pendingVersionCode: Int = 0

    suspend fun checkForUpdate(force: Boolean, resetRetryCount: Boolean): UpdateState {
        checkLock.withLock {
            val currentState = mutableState.value
            // A running download or verification is never interrupted by a check; its state is
            // returned unchanged.
            if (currentState is Updating || currentState is VerifyingState) {
                return currentState
            }
            val now = System.currentTimeMillis()
            val lastCheckAt = preferences.preferences.getLong("last_check_at", 0L)
            // Throttle: with CHECK_INTERVAL_MS at 6 hours (21,600,000 ms), a non-forced call one
            // hour after the last successful check returns the current state without any request.
            if (!force && now - lastCheckAt < CHECK_INTERVAL_MS) {
                return currentState
            }
            if (resetRetryCount) {
                pendingVersionCode = 0
            }
            // The checking state keeps any previously known response, so it can still be shown
            // while the request runs.
            mutableState.value = UpdateChecking(extractOtaResponse(currentState))
            return try {
                val response = updateApi.getOtaVersion(
                    edition = config.edition,
                    code = config.versionCode,
                    abis = null
                )
                if (!response.isSuccessful) {
                    throw UpdateException("\u0421\u0435\u0440\u0432\u0438\u0441 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0439 \u043d\u0435\u0434\u043e\u0441\u0442\u0443\u043f\u0435\u043d.")
                }
                val body = response.body()
                    ?: throw UpdateException("\u0421\u0435\u0440\u0432\u0438\u0441 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0439 \u0432\u0435\u0440\u043d\u0443\u043b \u043f\u0443\u0441\u0442\u043e\u0439 \u043e\u0442\u0432\u0435\u0442.")
                val otaResponse = body.toResponse(config.edition)
                // The check time is saved only after a parsed reply, so failed checks don't delay
                // the next attempt.
                preferences.setLastCheckAt(now)
                createUpdateState(otaResponse)
            } catch (e: CancellationException) {
                // On cancellation the previous state is restored before the exception propagates.
                mutableState.value = currentState
                throw e
            } catch (e: Exception) {
                // An already offered update stays visible unless the retry counter was reset
                val aborted = resetRetryCount || currentState !is UpdateAvailable
                // Only an UpdateException's message is shown; any other error gets the fixed
                // generic text. The retry counter is only read here, never raised.
                if (aborted) {
                    val message = (e as? UpdateException)?.message
                        ?: "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u043f\u043e\u043f\u044b\u0442\u043a\u0443."
                    UpdateError(
                        retryExhausted = preferences.preferences.getInt("retry_count", 0) >= MAX_RETRIES,
                        message = message,
                        response = extractOtaResponse(currentState)
                    )
                } else {
                    currentState
                }
            }.also {
                // Both the success result and the error result become the published state.
                mutableState.value = it
            }
        }
    }

    suspend fun downloadUpdate() {
        // tryLock makes a second concurrent call return at once instead of waiting; the finally
        // block releases the lock on every exit after this point.
        if (!installLock.tryLock()) {
            return
        }
        try {
            val state = mutableState.value
            if (state is Updating || state is VerifyingState) {
                return
            }
            // Without a response in the state there is nothing to download.
            val response = extractOtaResponse(state) ?: return
            // If the app cannot install packages itself, the state switches to UpdateManualInstall
            // and nothing is downloaded.
            if (!installer.canInstall()) {
                mutableState.value = UpdateManualInstall(response)
                return
            }
            try {
                mutableState.value = Updating(
                    response = response,
                    downloadedBytes = 0L,
                    totalBytes = response.sizeBytes
                )
                // Any earlier download is removed so a stale file cannot be mistaken for this one.
                clearDownloaded()
                val downloadedFile = downloader.verify(response) { downloadedBytes, totalBytes ->
                    mutableState.value = Updating(
                        response = response,
                        downloadedBytes = downloadedBytes,
                        totalBytes = totalBytes
                    )
                }
                mutableState.value = VerifyingState(response)
                // A rejected file is deleted through the saved path and by version code, and its
                // reason becomes an UpdateException handled below.
                val result = verifier.verify(downloadedFile, response)
                if (!result.valid) {
                    clearDownloaded()
                    downloader.deleteApk(response.versionCode)
                    throw UpdateException(result.reason ?: "\u0424\u0430\u0439\u043b \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u043d\u0435 \u043f\u0440\u043e\u0448\u0451\u043b \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0443.")
                }
                // The version code and path must be stored before launchInstall, which finds the
                // file only through these preferences; a success also resets the retry count.
                preferences.setDownloadedVersionCode(response.versionCode)
                preferences.setDownloadedPath(downloadedFile.absolutePath)
                preferences.setRetryCount(0)
                launchInstall()
            } catch (e: CancellationException) {
                // Cancellation discards the partial file and falls back to offering the same
                // update again, without counting a retry.
                clearDownloaded()
                downloader.deleteApk(response.versionCode)
                mutableState.value = prepareInstall(response)
                throw e
            } catch (e: Exception) {
                // Any other failure removes the download and raises the persistent retry count
                // through reportFailure.
                clearDownloaded()
                reportFailure(e, response)
            }
        } finally {
            installLock.unlock()
        }
    }

    fun prepareInstall(response: OtaVersionResponse): UpdateAvailable {
        // forced is true only when this version code equals pendingVersionCode.
        val forced = pendingVersionCode == response.versionCode
        return UpdateAvailable(response = response, forced = forced)
    }

    fun createUpdateState(response: OtaVersionResponse): UpdateState {
        // Example: with version 41 installed, a server reply of 42 gives UpdateAvailable, while 41
        // or 0 gives UpdateIdle.
        return if (response.versionCode > config.versionCode && response.versionCode != 0) {
            prepareInstall(response)
        } else {
            UpdateIdle
        }
    }

    /**
     * Returns the saved file only if its path is non-blank, its stored version code matches the
     * response (stored 42 against response 43 gives null) and it still exists on disk.
     */
    fun findDownloadedFile(response: OtaVersionResponse): File? {
        val path = preferences.preferences.getString("downloaded_path", null)
        if (path.isNullOrBlank()) {
            return null
        }
        val versionCode = preferences.preferences.getInt("downloaded_version_code", 0)
        if (versionCode != response.versionCode) {
            return null
        }
        val file = File(path)
        return file.takeIf { it.exists() }
    }

    fun reportFailure(exception: Exception, response: OtaVersionResponse) {
        // retry_count persists across launches; with MAX_RETRIES at 3, a stored count of 2 becomes
        // 3 here and the error reports retryExhausted.
        val newRetryCount = preferences.preferences.getInt("retry_count", 0) + 1
        preferences.setRetryCount(newRetryCount)
        val message = (exception as? UpdateException)?.message
            ?: "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043e\u0431\u043d\u043e\u0432\u0438\u0442\u044c \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u0435 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438\u0442\u0435 \u043f\u043e\u043f\u044b\u0442\u043a\u0443."
        mutableState.value = UpdateError(
            retryExhausted = newRetryCount >= MAX_RETRIES,
            message = message,
            response = response
        )
    }

    fun launchInstall() {
        val response = extractOtaResponse(mutableState.value) ?: return
        // Checked again because launchInstall is public and can run on its own, not only from
        // downloadUpdate.
        if (!installer.canInstall()) {
            mutableState.value = UpdateManualInstall(response)
            return
        }
        val file = findDownloadedFile(response)
        // A missing or mismatched file counts as a failure and clears the stale preference
        // entries.
        if (file == null) {
            clearDownloaded()
            val exception = UpdateException("\u0424\u0430\u0439\u043b \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u044f \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d. \u0421\u043a\u0430\u0447\u0430\u0439\u0442\u0435 \u0435\u0433\u043e \u0437\u0430\u043d\u043e\u0432\u043e.")
            reportFailure(exception, response)
            return
        }
        try {
            // InstallReady is published only after install returns without throwing; an exception
            // is counted as a retry.
            installer.install(file)
            mutableState.value = InstallReady(response)
        } catch (e: Exception) {
            reportFailure(e, response)
        }
    }

    fun clearDownloaded() {
        // The saved file is deleted first, then both download keys are removed; deleting a path
        // whose file is already gone does nothing.
        val savedPath = preferences.preferences.getString("downloaded_path", null)
        if (savedPath != null) {
            File(savedPath).delete()
        }
        preferences.preferences.edit {
            remove("downloaded_version_code")
            remove("downloaded_path")
        }
        val versionCode = preferences.preferences.getInt("downloaded_version_code", 0)
        if (versionCode > 0) {
            downloader.deleteApk(versionCode)
        }
    }

    companion object {
        private const val CHECK_INTERVAL_MS = 21_600_000L
        private const val MAX_RETRIES = 3
    }
}
