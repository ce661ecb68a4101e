/*
 * Reads the current session from AuthApi through ApiErrorMapper, keeps the stored session in step
 * with the result, and ends the session both remotely and locally. The account flow and
 * getAccount2 both go through refreshSession, so every account read also saves a fresh session or
 * reacts to an expired one. The refresh token stored under "refresh_token" decides whether an
 * expired session triggers runExclusive and whether the remote logout call is made.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.AuthApi
import app.http.callResponse
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AuthRepository as SessionStore
import app.remote.ProfileSource as KeyStore2
import app.session.DeviceIdStore
import com.fenveza.app.SuspendInvokeLambda
import com.fenveza.core.model.Account
import com.fenveza.core.model.LogoutRequest
import com.fenveza.core.model.Session
import data.SessionRefresher as SessionStore2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class AccountRepository(
    val api: AuthApi,
    val dispatcher: ApiErrorMapper,
    deviceIdStore: DeviceIdStore,
    val tokenStore: SessionStore,
    val keyStore: SessionStore2,
    val tokenRefresher: KeyStore2,
    val sessionCache: HashProvider,
    val onRefreshed: SuspendInvokeLambda,
) {
    /** The signed-in account as auth/me returns it; a failed read emits nothing. */
    val account: Flow<Account> = flow { (getAccount2() as? Success)?.let { emit(it.value) } }

    suspend fun getAccount2(): Result<Account> =
        when (val response = refreshSession()) {
        is Failure -> response
        is Success -> Success(response.value.account)
    }

    suspend fun refreshSession(): Result<Session> {
        // Captured before the request so the check below can tell whether the stored token changed
        // while the request ran.
        val tokenBefore = tokenStore.getAccessToken()
        val result = dispatcher.fetchData { api.getCurrentSession() }
        when (result) {
        is Failure -> {
            if (result.error == SessionExpiredError) {
                val currentToken = tokenStore.getAccessToken()
                // Since && binds tighter than ||, runExclusive runs when both tokens exist and
                // differ, or when no refresh token is stored; a null earlier token with a stored
                // refresh token does nothing.
                if (tokenBefore != null && currentToken != null && currentToken != tokenBefore ||
                    tokenStore.tokenStore.get("refresh_token") == null
                ) {
                    tokenStore.runExclusive()
                }
            }
        }
        is Success -> tokenStore.saveSession(result.value)
    }
        return result
    }

    suspend fun refreshToken(includeMonitorFallback: Boolean): Result<Unit> {
        // Callback failures are swallowed so the logout below still runs.
        runCatching { onRefreshed() }
        val result = tokenStore.tokenStore.get("refresh_token")?.let {
            dispatcher.callResponse { api.logout(LogoutRequest(it, includeMonitorFallback)) }
        } ?: Success(Unit)
        // Local logout runs whatever the remote call returned; a remote failure only reaches the
        // caller through the returned Result.
        tokenStore.logout()
        return result
    }
}
