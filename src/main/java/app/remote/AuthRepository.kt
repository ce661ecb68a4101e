/*
 * Keeps the access and refresh tokens and the active-session preference, with one mutex around
 * every token write and clear. The expiry path clears tokens once and raises a busy flag, and only
 * saveSession lowers it again. Logout clears tokens on every call. saveSession stores the new
 * tokens, then calls the callback, the remote profile store and the session handler, and ignores
 * any failure from them.
 */
package app.remote

import app.security.tokens.TokenStore
import app.session.AppPreferences
import app.ui.content.SessionHandler
import com.fenveza.core.model.Session
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AuthRepository(
    val tokenStore: TokenStore,
    val config: AppPreferences,
    private val remote: ProfileRepository,
    private val onAuthExpired: suspend () -> Any?,
    private val sessionValidator: SessionHandler,
) {
    private val mutex = Mutex()
    /**
     * Set by runExclusive after it clears tokens and reset only by saveSession, so repeated expiry
     * signals between those two calls do nothing.
     */
    private val _isBusyState = MutableStateFlow(false)
    val isBusyFlow: StateFlow<Boolean> = _isBusyState.asStateFlow()

    fun getAccessToken(): String? {
        return tokenStore.get("access_token")
    }

    suspend fun runExclusive() {
        // The flag is checked once without the lock to return early and again inside it, so
        // concurrent callers clear tokens and invoke the callback only once.
        if (_isBusyState.value) return
        mutex.withLock {
            if (_isBusyState.value) return
            clearTokens()
            _isBusyState.value = true
        }
        // The callback runs after the lock is released, and any exception it throws is discarded.
        runCatching {
            onAuthExpired.invoke()
        }
    }

    suspend fun submitRequest(service: String) {
        runCatching {
            remote.store(service)
        }
    }

    suspend fun runLocked() {
        mutex.withLock {
            clearTokens()
        }
    }

    /**
     * Unlike runExclusive, this skips the busy flag and leaves it unchanged, so it clears tokens
     * and runs the callback every time.
     */
    suspend fun logout() {
        runLocked()
        runCatching {
            onAuthExpired.invoke()
        }
    }

    private suspend fun clearTokens() {
        tokenStore.remove("access_token")
        tokenStore.remove("refresh_token")
        config.saveSession(null, false)
    }

    suspend fun saveSession(session: Session) {
        // The previously active account is read before saving, so a switch to another account can be detected.
        val shouldNotify = mutex.withLock {
            _isBusyState.value = false
            config.currentActiveAccountId().also {
                tokenStore.put("access_token", session.tokens.accessToken)
                tokenStore.put("refresh_token", session.tokens.refreshToken)
                config.saveSession(session.account.id, session.isMaster)
            }.let {
                // With a previous id of 7 and a new id of 9, this gives true. A previous null (no
                // earlier session) or a previous 9 gives false.
                it != null && it != session.account.id
            }
        }
        if (shouldNotify) {
            runCatching {
                onAuthExpired.invoke()
            }
        }
        // Each follow-up call is wrapped on its own, so a failure in one still lets the next one
        // run.
        runCatching {
            remote.saveSession(session)
        }
        runCatching {
            sessionValidator.invoke(session)
        }
    }
}
