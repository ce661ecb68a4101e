/*
 * Supplies a nullable token on demand; HttpClientFactory passes it to TokenAuthenticator.
 */
package admin.api

interface TokenProvider {
    fun getToken(): String?
}
