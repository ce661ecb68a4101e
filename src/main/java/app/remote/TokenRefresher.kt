/*
 * Supplies the bearer header for requests and renews the session using the stored refresh token
 * and the device id, saving the new session on success. refresh calls runExclusive on the session
 * store when no refresh token exists while an access token does, or when the server answers with
 * SessionExpiredError. getToken blocks its calling thread while it reads the store.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.AuthRefreshApi
import admin.api.TokenProvider
import app.britera.state.AttachmentError
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AuthRepository as SessionStore
import app.session.DeviceIdStore
import com.fenveza.core.model.RefreshRequest
import com.fenveza.core.model.Session
import data.SessionRefresher
import kotlinx.coroutines.runBlocking

class TokenRefresher(
    private val apiService: AuthRefreshApi,
    private val errorMapper: ApiErrorMapper,
    private val sessionStore: SessionStore,
    private val tokenStorage: DeviceIdStore,
) : TokenProvider, SessionRefresher {
    override fun getToken(): String = runBlocking {
        // With no access token the header is an empty string, not a bare "Bearer ".
        sessionStore.getAccessToken()?.let { "Bearer $it" } ?: ""
    }

    override suspend fun refresh(): Result<Session> {
        val error = SessionExpiredError
        val refreshToken = sessionStore.tokenStore.get("refresh_token")
        // Without a refresh token no renewal is possible, so any leftover access token leads to
        // runExclusive before failing.
        if (refreshToken == null) {
            if (sessionStore.getAccessToken() != null) {
                sessionStore.runExclusive()
            }
            return Failure(error)
        }
        val deviceId = tokenStorage.getOrCreateDeviceId()
        // execute() runs the call synchronously inside this suspend function; anything thrown,
        // such as a network error, becomes a mapped Failure.
        val result: Result<Session> = try {
            val response = apiService.refreshSession(
                RefreshRequest(
                    refreshToken = refreshToken,
                    deviceId = deviceId,
                ),
            ).execute()
            val envelope = response.body()
            val data = envelope?.data
            // The HTTP status is checked before the data, so an error response fails through
            // errorMapper even if a body was parsed.
            if (!response.raw().isSuccessful) {
                Failure(errorMapper.toApiError(response))
            } else if (data == null) {
                Failure(AttachmentError("empty_data"))
            } else {
                Success(data)
            }
        } catch (e: Throwable) {
            Failure(ApiErrorMapper.toFailure(e))
        }

        // An expired session on refresh drops the stored session.
        when (result) {
            is Success -> sessionStore.saveSession(result.value)
            is Failure -> {
                // Only SessionExpiredError leads to runExclusive; other failures leave the stored
                // session as it is.
                if (result.error == error) {
                    sessionStore.runExclusive()
                }
            }
        }

        return result
    }
}
