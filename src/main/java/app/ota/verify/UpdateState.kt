package app.ota.verify

import com.fenveza.core.model.OtaVersionResponse

/** What the update manager is doing; each state but the two objects carries the server's release. */
sealed interface UpdateState

/** No check has run yet. */
data object UpdateDispatchers : UpdateState

/** The installed build is the newest. */
data object UpdateIdle : UpdateState

data class UpdateChecking(val response: OtaVersionResponse?) : UpdateState

data class UpdateAvailable(val response: OtaVersionResponse, val forced: Boolean) : UpdateState

data class UpdateDownloading(val response: OtaVersionResponse, val downloadedBytes: Long, val totalBytes: Long) : UpdateState {
    /** Share downloaded, 0..1; 0 while the size is unknown. */
    val progress: Float get() = if (totalBytes > 0L) (downloadedBytes.toFloat() / totalBytes).coerceIn(0f, 1f) else 0f
}

data class UpdateManualInstall(val response: OtaVersionResponse) : UpdateState

/** The system installer was opened for the verified file. */
data class UpdateReady(val response: OtaVersionResponse) : UpdateState

data class UpdateError(val retryExhausted: Boolean, val message: String, val response: OtaVersionResponse?) : UpdateState
