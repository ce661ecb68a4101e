/*
 * Loads the signed-in account and device list, revokes devices, reads the deletion state and
 * deletes the account, all through ApiErrorMapper so each call yields a Result. loadAccount
 * applies the same expired-session check as AccountRepository.refreshSession. It also caches the
 * account in a CacheStore on Dispatchers.IO under "account:current". Account deletion keeps a
 * fixed order: remote delete, then the callback, then local logout, then submitRequest with the
 * account id that was active beforehand.
 */
package app.remote

import admin.api.AccountApi
import admin.api.ApiErrorMapper
import admin.api.AuthApi
import app.http.callResponse
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AuthRepository as SessionStore
import cache.CacheStore
import com.fenveza.app.SuspendInvokeLambda
import com.fenveza.core.model.Account
import com.fenveza.core.model.AccountDeleteRequest
import com.fenveza.core.model.AccountDeletionState
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.Device
import kotlinx.coroutines.Dispatchers
import retrofit2.Response

class SessionRepository(
    val authApi: AuthApi,
    val accountApi: AccountApi,
    val errorMapper: ApiErrorMapper,
    val tokenStore: SessionStore,
    onAccountChanged: SuspendInvokeLambda,
    source: CacheSource,
) {
    val onAccountChanged: suspend () -> Unit = onAccountChanged
    val cache: CacheStore = CacheStore(source, Dispatchers.IO)

    suspend fun loadAccount(): Result<Account> {
        val tokenBefore = tokenStore.getAccessToken()
        return when (val response = errorMapper.fetchData { authApi.getCurrentSession() }) {
        is Failure -> {
            if (response.error == SessionExpiredError) {
                val currentToken = tokenStore.getAccessToken()
                // Same rule as AccountRepository: either both tokens are present and differ, or no
                // refresh token is stored.
                if (tokenBefore != null && currentToken != null && currentToken != tokenBefore ||
                    tokenStore.tokenStore.get("refresh_token") == null
                ) {
                    tokenStore.runExclusive()
                }
            }
            response
        }
        is Success -> {
            val account = response.value.account
            tokenStore.saveSession(response.value)
            // Only a successful read writes the cache, and this method leaves the cache untouched
            // when the read fails.
            cache.put("account:current", Account.serializer(), account)
            Success(account)
        }
    }
    }

    suspend fun listDevices(): Result<List<Device>> {
        return when (val response = errorMapper.fetchData { authApi.listDevices() }) {
        is Failure -> response
        is Success -> Success(response.value.items)
    }
    }

    suspend fun updateAccountKey(key: String?): Result<Unit> {
        val result = errorMapper.callResponse { accountApi.deleteAccount(AccountDeleteRequest(reason = key)) }
        // A failed deletion returns here before any local step, so neither the callback nor logout
        // runs.
        if (result !is Success) return result
        // Read before logout and passed to submitRequest afterwards; a null id skips that call.
        val tenantSlug = tokenStore.config.currentActiveAccountId()
        // Callback failures are swallowed so logout still runs.
        runCatching { onAccountChanged() }
        tokenStore.logout()
        tenantSlug?.let { tokenStore.submitRequest(it) }
        return result
    }

    suspend fun revokeDevice(deviceId: String): Result<Unit> = errorMapper.callResponse { authApi.revokeDevice(deviceId) }

    suspend fun loadDeletionState(): Result<AccountDeletionState> =
        errorMapper.fetchData { SessionLoader(1, this).invoke() as Response<ApiEnvelope<AccountDeletionState>> }
}
