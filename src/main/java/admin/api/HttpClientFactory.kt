/*
 * Builds the OkHttpClient with fixed timeouts and the auth header interceptor. It installs a
 * TokenAuthenticator only when a TokenProvider is passed.
 */
package admin.api

import auth.TokenAuthenticator
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object HttpClientFactory {

    fun createClient(
        accessTokenProvider: () -> String?,
        adminTokenProvider: () -> String?,
        tokenProvider: TokenProvider? = null,
    ): OkHttpClient {
        val builder = OkHttpClient.Builder().apply {
            connectTimeout(10L, TimeUnit.SECONDS)
            readTimeout(20L, TimeUnit.SECONDS)
            writeTimeout(20L, TimeUnit.SECONDS)
            // With no tokenProvider, no authenticator is set, so OkHttp returns 401 responses to
            // the caller unchanged.
            tokenProvider?.let {
                authenticator(TokenAuthenticator(accessTokenProvider, it))
            }
            addInterceptor(
                AuthHeaderInterceptor(
                    accessTokenProvider = accessTokenProvider,
                    adminTokenProvider = adminTokenProvider,
                ),
            )
        }
        return builder.build()
    }
}
