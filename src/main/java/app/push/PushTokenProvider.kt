/*
 * Supplies a push token from a lazily created PushedService, and on unregister removes the token
 * through pushApi. loadCached, unregister and initPush read or create the service under a mutex.
 * loadCurrent starts the service, falls back to polling when start yields nothing usable, then
 * writes the token back. createService clears any stored token when the environment or the API
 * base URL has changed since the last run.
 */
package app.push

import android.content.Context
import android.util.Log
import com.fenveza.app.MainActivity
import com.fenveza.core.model.PushTokenRemoveRequest
import com.fenveza.core.network.ApiClientFactory
import com.fenveza.core.notifications.FenvezaPushedReceiver
import app.remote.ProfileSource
import app.remote.StateHolder
import app.tasks.PushActivationTask
import admin.api.PushTokenApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import ru.cyvinia.messaginglibrary.PushStatusHandler
import ru.cyvinia.messaginglibrary.PushedEnvironment
import ru.cyvinia.messaginglibrary.PushedService

class PushTokenProvider(
    internal val context: Context,
    private val pushApi: PushTokenApi,
    internal val inbox: StateHolder,
    private val apiClientFactory: ApiClientFactory,
) : ProfileSource {
    /**
     * Guards pushedService so concurrent callers never create two services. loadCurrent takes no
     * lock itself and relies on loadCached holding this one.
     */
    private val mutex = Mutex()
    private var pushedService: PushedService? = null

    suspend fun loadCurrent(): String? {
        // Returns null when no service exists and creation fails.
        val service = pushedService ?: createService() ?: return null

        val started =
            try {
                service.start(PushMessageHandler(this, 0))
            } catch (e: Throwable) {
                Log.w(LOG_TAG, "Pushed start failed", e)
                null
            }
        val token = started?.ifBlank { null } ?: pollToken(service)
        if (token == null) {
            Log.w(LOG_TAG, "Pushed token is empty")
            return null
        }
        service.setPushedToken(token)
        // Only the token's length is logged, not its value.
        Log.i(LOG_TAG, "Pushed token ready, length=${token.length}, environment=$DEFAULT_ENVIRONMENT")
        return token
    }

    override suspend fun loadCached(): String? =
        mutex.withLock {
            // A non-blank cached token wins. Otherwise loadCurrent runs on the IO dispatcher while
            // the lock is still held.
            pushedService?.getPushedToken()?.ifBlank { null }
                ?: withContext(Dispatchers.IO) { loadCurrent() }
        }

    override suspend fun unregister() {
        // Without a service or a non-blank token this returns quietly, and it never creates a
        // service. Server failures are swallowed by runCatching.
        val token = mutex.withLock { pushedService?.getPushedToken()?.ifBlank { null } } ?: return
        runCatching { pushApi.removePushToken(PushTokenRemoveRequest(token)) }
    }

    suspend fun initPush(activity: MainActivity) {
        val service = mutex.withLock { pushedService ?: createService() } ?: return
        // PushActivationTask runs as the block on the main dispatcher. Nothing runs if the service
        // could not be created.
        withContext(Dispatchers.Main, PushActivationTask(service, activity, this))
    }

    suspend fun pollToken(service: PushedService): String? {
        // Polls up to 20 times with 250 ms pauses, so it waits at most about 5 seconds before
        // giving up with null.
        repeat(20) {
            val token = service.getPushedToken()
            if (!token.isNullOrBlank()) {
                return token
            }
            delay(250)
        }
        return null
    }

    private fun createService(): PushedService? =
        try {
            val ctx = context
            val environmentChanged = PushedService.Companion.getEnvironment(ctx) != DEFAULT_ENVIRONMENT
            val apiBaseUrl = apiClientFactory.apiBaseUrl
            var apiBaseUrlChanged = false
            val prefs = ctx.getSharedPreferences("push_environment", 0)
            val storedBaseUrl = prefs.getString("api_base_url", null)
            // The stored URL is always updated, but a first run with no stored value does not
            // count as a change.
            if (storedBaseUrl != apiBaseUrl) {
                prefs.edit().putString("api_base_url", apiBaseUrl).apply()
                if (storedBaseUrl != null) {
                    apiBaseUrlChanged = true
                }
            }
            if (environmentChanged || apiBaseUrlChanged) {
                PushedService.Companion.clearToken(ctx)
            }
            PushedService.Companion.setEnvironment(ctx, DEFAULT_ENVIRONMENT)
            val service =
                PushedService(
                    context,
                    FenvezaPushedReceiver::class.java,
                    "messages",
                    false,
                    false,
                    false,
                    "",
                    "Brightfix Android 2.0",
                )
            // The service is stored in the field so that later calls reuse it instead of creating
            // another.
            pushedService = service
            service.setStatusHandler(
                PushStatusHandler { status, err ->
                    if (err != null) {
                        Log.w(LOG_TAG, "PUSH_STATUS $status: ${err.message}")
                    } else {
                        Log.i(LOG_TAG, "PUSH_STATUS $status")
                    }
                },
            )
            service
        } catch (e: Throwable) {
            Log.w(LOG_TAG, "Pushed init failed", e)
            null
        }

    private companion object {
        private const val LOG_TAG = "BrightfixPush"
        private val DEFAULT_ENVIRONMENT = PushedEnvironment.PROD
    }
}
