/*
 * Sends the device push token to the backend once per distinct token. A mutex serializes
 * registration so that concurrent calls do not send the same token twice. The token comes from
 * pushTokenProvider's cache, and sending requires a non-blank access token from sessionStore. The
 * last successfully registered token is kept in memory only, so a new instance registers again.
 * unregisterToken clears it so that the next call sends again.
 */
package app.push

import android.content.Context
import android.util.Log
import app.remote.AuthRepository
import app.remote.ProfileSource
import admin.api.PushTokenApi
import com.fenveza.app.MainActivity
import com.fenveza.core.model.AppEdition
import com.fenveza.core.model.PushTokenRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class PushTokenRegistrar(
    private val context: Context,
    private val pushTokenProvider: ProfileSource,
    private val pushedTokenProvider: PushTokenProvider,
    private val pushApi: PushTokenApi,
    private val sessionStore: AuthRepository
) {
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var registeredToken: String? = null
    private val mutex = Mutex()

    /** Register [token] with the backend. Skipped when blank, already registered or when no session exists. */
    suspend fun registerToken(token: String?) {
        if (token.isNullOrBlank()) return

        val sessionToken = sessionStore.getAccessToken()
        // Without a session no request is sent and nothing is remembered, so a later call with a
        // session tries again.
        if (sessionToken.isNullOrBlank()) return

        mutex.withLock {
            // Checked inside the lock, so a second caller with the same token waits for the first
            // to finish and then returns without a request.
            if (token == registeredToken) return

            // The edition is derived from the package name on each call.
            val appEdition = AppEdition.of(context.packageName)
            val request = PushTokenRequest(
                token = token,
                platform = "android",
                clientToken = token,
                app = appEdition
            )

            // A thrown error becomes null and is logged as a network error, while an unsuccessful
            // response logs its HTTP code.
            val result = runCatching { pushApi.pushToken(request) }.getOrNull()
            if (result != null && result.isSuccessful) {
                // Only a successful response marks the token as registered, so any failure is
                // retried on the next call.
                registeredToken = token
                Log.i("ServicePush", "Push token registered")
            } else {
                val error = result?.code() ?: "network error"
                Log.w("ServicePush", "Push token registration failed: $error")
            }
        }
    }

    /** Fetch the current push token and register it. */
    suspend fun refreshToken() {
        val token = pushTokenProvider.loadCached()
        registerToken(token)
    }

    /** Register the current token unless it is registered already. */
    suspend fun ensureRegistered() = refreshToken()

    /** Hand a message that opened [activity] from a notification to the push inbox. */
    suspend fun refresh(activity: MainActivity) = pushedTokenProvider.initPush(activity)

    /** Forget the current registration. */
    suspend fun unregisterToken() {
        mutex.withLock {
            // Cleared before the provider call, so even if unregistering fails the next
            // registerToken sends the token again.
            registeredToken = null
            runCatching { pushTokenProvider.unregister() }
                .onFailure { Log.w("ServicePush", "Push token unregistration failed", it) }
        }
    }
}
