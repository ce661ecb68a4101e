package auth

import admin.api.TokenProvider
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/**
 * Answers a 401 by retrying the request once with the Authorization value the [TokenProvider]
 * gives now. Without a current access token, or when that value is the one the request already
 * carried, there is nothing new to try and the 401 reaches the caller.
 */
class TokenAuthenticator(
    private val accessTokenProvider: () -> String?,
    private val tokenProvider: TokenProvider,
) : Authenticator {

    override fun authenticate(route: Route?, response: Response): Request? {
        if (response.priorResponse != null) return null
        if (accessTokenProvider().isNullOrBlank()) return null
        val authorization = tokenProvider.getToken()?.takeIf { it.isNotBlank() } ?: return null
        if (authorization == response.request.header("Authorization")) return null
        return response.request.newBuilder()
            .header("Authorization", authorization)
            .build()
    }
}
