package auth

import admin.api.TokenProvider
import app.britera.state.Success
import data.SessionRefresher
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by retrying the request once with the Authorization value the [TokenProvider]
 * gives. When that is the value the refused request carried, the session is renewed first (the
 * provider is the app's TokenRefresher, also its [SessionRefresher]); without a stored access
 * token, or when the renewal fails, the 401 reaches the caller.
 */
class TokenAuthenticator(
    private val accessTokenProvider: () -> String?,
    private val tokenProvider: TokenProvider,
) : Authenticator {

    // One renewal at a time: a request refused with the old token while another renewed it just
    // retries with the new one.
    @Synchronized
    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        if (accessTokenProvider().isNullOrBlank()) return null
        var authorization = tokenProvider.getToken()?.takeIf { it.isNotBlank() } ?: return null
        if (authorization == response.request.header("Authorization")) {
            val refresher = tokenProvider as? SessionRefresher ?: return null
            if (runBlocking { refresher.refresh() } !is Success) return null
            authorization = tokenProvider.getToken()?.takeIf { it.isNotBlank() } ?: return null
        }
        return response.request.newBuilder()
            .header("Authorization", authorization)
            .build()
    }
}
