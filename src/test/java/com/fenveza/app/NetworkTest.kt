/*
 * Exercises the injected ApiClientFactory's auth API through ApiErrorMapper.fetchData against
 * MockServerTest's local server, starting from the stored tokens old and r1. The cases are a
 * success that carries the bearer token, a 401 answered by a refresh and a retry, a refused
 * refresh that ends the session, and a stopped server reported as NoNetworkError.
 */
package com.fenveza.app

import admin.api.ApiErrorMapper
import app.britera.state.Failure
import app.britera.state.NoNetworkError
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.http.fetchData
import app.security.tokens.TokenStore
import com.fenveza.core.model.Session
import com.fenveza.core.network.ApiClientFactory
import dagger.hilt.android.testing.HiltAndroidTest
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** The app's ApiClientFactory as Hilt builds it, against a local server. */
@HiltAndroidTest
class NetworkTest : MockServerTest() {
    @Inject lateinit var factory: ApiClientFactory
    @Inject lateinit var tokenStore: TokenStore
    @Inject lateinit var errorMapper: ApiErrorMapper

    @Before
    fun storeTokens() {
        tokenStore.put("access_token", "old")
        tokenStore.put("refresh_token", "r1")
    }

    /**
     * Builds a session response body; the same shape answers both the me and the refresh calls
     * here.
     */
    private fun session(access: String, refresh: String) =
        """{"data":{"tokens":{"access_token":"$access","refresh_token":"$refresh"},""" +
            """"account":{"id":"a1","phone":"+79990000001"},"device":{"device_id":"d1"}}}"""

    private fun me(): app.britera.state.Result<Session> = runBlocking {
        errorMapper.fetchData { factory.authApi.getCurrentSession() }
    }

    @Test
    fun successCarriesTheAccessToken() {
        server.enqueue(MockResponse().setBody(session("old", "r1")))
        val result = me()
        assertEquals("a1", (result as Success).value.account.id)
        val request = server.takeRequest()
        assertEquals("/api/v2/auth/me", request.path)
        assertEquals("Bearer old", request.getHeader("Authorization"))
    }

    @Test
    fun unauthorizedRenewsTheSessionAndRetries() {
        // The server answers in queue order: 401 to the first me call, the refresh reply, then the
        // reply to the retried me call.
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody(session("new", "r2")))
        server.enqueue(MockResponse().setBody(session("new", "r2")))
        assertEquals("a1", (me() as Success).value.account.id)
        server.takeRequest()
        val refresh = server.takeRequest()
        assertEquals("/api/v2/auth/refresh", refresh.path)
        // The refresh sends the old refresh token r1, the new pair is stored, and so the retry
        // carries Bearer new.
        assertEquals(true, refresh.body.readUtf8().contains("\"r1\""))
        assertEquals("Bearer new", server.takeRequest().getHeader("Authorization"))
        assertEquals("r2", tokenStore.get("refresh_token"))
    }

    @Test
    fun refusedRenewalEndsTheSession() {
        server.enqueue(MockResponse().setResponseCode(401))
        // The second 401 answers the refresh call itself, so there is no retry, and the stored
        // access token is cleared.
        server.enqueue(MockResponse().setResponseCode(401))
        assertEquals(Failure(SessionExpiredError), me())
        assertNull(tokenStore.get("access_token"))
    }

    @Test
    fun unreachableServerIsNoNetwork() {
        // With the server stopped the connection fails, and fetchData reports this as
        // NoNetworkError.
        server.shutdown()
        assertEquals(Failure(NoNetworkError), me())
    }
}
