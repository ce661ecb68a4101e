/*
 * Moves a batch from the BatchSource into the shared event buffer, then uploads the buffer in
 * chunks until it is empty or a transient error stops the loop. A coroutine Mutex keeps two
 * uploads from overlapping. Synchronized blocks on the buffer guard each read and write against
 * other threads, such as the crash handler.
 */
package app.telemetry

import admin.api.ApiErrorMapper
import admin.api.TelemetryApi
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.ServiceUnavailableError
import com.fenveza.core.model.TelemetryAppInfo
import com.fenveza.core.model.TelemetryBatch
import kotlinx.coroutines.sync.Mutex

internal class TelemetryUploader(
    private val store: EventBuffer,
    private val sender: BatchSource,
    private val retryPolicy: TelemetryApi,
    private val backoffPolicy: ApiErrorMapper,
    private val config: TelemetryConfig,
) {
    private val mutex = Mutex()

    suspend fun uploadPending() {
        // lock suspends rather than blocking the thread, and the finally releases it even if
        // taking or sending throws.
        mutex.lock()
        try {
            val batch = sender.takeBatch()
            synchronized(store) { store.appendEvents(batch.events as List<*>) }

            // A zero or negative timestamp skips pause.
            if (batch.timestamp > 0L) sender.pause(batch.timestamp)

            uploadBatches()
        } finally {
            mutex.unlock()
        }
    }

    private suspend fun uploadBatches() {
        while (true) {
            // Each pass rereads the stored list and takes the first 50 entries. For example, 120
            // queued events go out as 50, 50 and then 20.
            val pending = synchronized(store) { store.store.read().take(MAX_BATCH_SIZE) }
            if (pending.isEmpty()) break

            val result = fetchData(backoffPolicy) { retryPolicy.sendTelemetry(TelemetryBatch(TelemetryAppInfo(config.version), pending)) }
            if (result is Failure) {
                when (result.error) {
                    // Connectivity and availability errors keep the batch for a later attempt.
                    OfflineError, NoNetworkError, is ServiceUnavailableError, is RateLimitError -> return
                    else -> Unit
                }
            }
            // Failures other than those listed above fall through and discard the chunk as a
            // success does, so a rejected chunk is not resent.
            val sentCount = pending.size
            // Dropping sentCount from a fresh read, rather than writing back the earlier list,
            // keeps entries added behind the sent chunk during the send.
            synchronized(store) {
                if (sentCount <= 0) Unit
                else store.store.write(store.store.read().drop(sentCount))
            }
        }
    }

    internal companion object {
        private const val MAX_BATCH_SIZE = 50
    }
}
