/*
 * OkHttp interceptor that adds auth headers. It adds a bearer access token to requests, and an
 * X-Admin-Token on paths containing /admin/. The providers run on every request, so the latest
 * stored token is used. A header the caller already set is never replaced, and a POST to a path
 * ending in /admin/login passes through unchanged.
 */
package admin.api

import okhttp3.Interceptor
import okhttp3.Response

class AuthHeaderInterceptor(
    val accessTokenProvider: () -> String?,
    val adminTokenProvider: () -> String?,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val path = originalRequest.url.encodedPath
        val existingHeaders = originalRequest.headers
        // Substring match: /v1/admin/users qualifies, but /administrator does not.
        val isAdminPath = path.contains("/admin/")
        // The admin login call itself goes out without any tokens.
        if (
            isAdminPath &&
            originalRequest.method == "POST" &&
            path.endsWith("/admin/login")
        ) {
            return chain.proceed(originalRequest)
        }

        val accessToken = accessTokenProvider()
        val adminToken = if (isAdminPath) adminTokenProvider() else null
        val request = originalRequest.newBuilder().apply {
            if (isAdminPath && !adminToken.isNullOrBlank() && existingHeaders["X-Admin-Token"] == null) {
                header("X-Admin-Token", adminToken)
            }
            // A null or blank token adds no header, so the request goes out without Authorization.
            if (existingHeaders["Authorization"] == null && !accessToken.isNullOrBlank()) {
                header("Authorization", "Bearer $accessToken")
            }
        }.build()
        return chain.proceed(request)
    }
}
