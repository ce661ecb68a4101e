/*
 * Checks logout and account deletion by calling the injected repositories directly and then
 * reading both the shared backend data and the local stores. Before each test, Hilt fills the
 * fields. The sign-in step then adds a session row with a fixed access token to the backend and
 * saves a matching Session locally, so both sides hold the same token. Every backend read or write
 * is done under the backend's lock. Tests that add or change backend rows remove or restore them
 * at the end, so later tests see the same data.
 */
package com.fenveza.app

import app.britera.state.Failure
import app.britera.state.Success
import app.remote.AccountRepository
import app.remote.AuthRepository
import app.remote.OutboxRepository
import app.remote.OutboxWorker2
import app.remote.PendingResult
import app.remote.ProfileRepository
import app.remote.SessionRepository
import app.remote.Synced
import app.security.tokens.TokenStore
import com.fenveza.core.model.Account
import com.fenveza.core.model.Device
import com.fenveza.core.model.Session
import com.fenveza.core.model.Tokens
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config

/** What logout and account deletion rest on: the outbox before the session ends, and what deletion leaves behind. */
@HiltAndroidTest
@Config(application = HiltTestApplication::class)
class ProfileRulesTest : BackendTest() {
    @get:Rule
    val hilt = HiltAndroidRule(this)

    @Inject lateinit var sessionStore: AuthRepository
    @Inject lateinit var tokenStore: TokenStore
    @Inject lateinit var outbox: OutboxRepository
    @Inject lateinit var accounts: AccountRepository
    @Inject lateinit var sessions: SessionRepository
    @Inject lateinit var savedProfiles: ProfileRepository

    private val token = "rules-session"

    // The stand-in's client, signed in on this device with a session the stand-in knows.
    @Before
    fun signIn() {
        // Must run first: the @Inject fields are lateinit and are only set here, and sessionStore
        // is used a few lines below.
        hilt.inject()
        synchronized(backend) {
            // signedInOnServer looks for this row, so its access_token has to equal the token
            // saved locally.
            backend.data["sessions"]!! += buildJsonObject { put("access_token", token); put("account_id", "acc-client-1") }
        }
        runBlocking {
            sessionStore.saveSession(Session(Tokens(token, "rules-refresh"), Account("acc-client-1", "+79001234567"), device = Device("rules-device")))
        }
    }

    /**
     * True while any backend session row still carries this test's token; logout and deletion are
     * expected to remove it.
     */
    private fun signedInOnServer() = synchronized(backend) { backend.data["sessions"]!!.any { it["access_token"]!!.jsonPrimitive.content == token } }

    /**
     * orEmpty lets this read a backend with no "favorites" key as an empty list instead of
     * failing.
     */
    private fun favorites(): List<JsonObject> = synchronized(backend) { backend.data["favorites"].orEmpty().toList() }

    @Test
    fun logoutSendsTheOutboxBeforeTheSessionEnds(): Unit = runBlocking {
        val sync = OutboxWorker2(outbox, accounts)
        outbox.queueFavorite("2", true, "rules-favorite-2")
        // One item is pending, the favorite queued on the line above.
        assertEquals(PendingResult(1, null), sync.countPending())

        // The assertions below show that sendPending delivers the queued favorite and also ends
        // the session, both on the server and in the token store.
        assertEquals(Synced, sync.sendPending())

        assertTrue(favorites().any { it["master_id"]!!.jsonPrimitive.content == "2" })
        assertFalse(signedInOnServer())
        assertNull(tokenStore.get("access_token"))
        // Removes the delivered favorite so it does not leak into other tests.
        synchronized(backend) { backend.data["favorites"]!!.removeAll { it["master_id"]!!.jsonPrimitive.content == "2" } }
    }

    @Test
    fun logoutWithoutSendingDropsTheOutbox(): Unit = runBlocking {
        val sync = OutboxWorker2(outbox, accounts)
        outbox.queueFavorite("3", true, "rules-favorite-3")

        // clearQueue also ends the session, but the favorite for master "3" never reaches the
        // backend.
        assertEquals(Synced, sync.clearQueue())

        assertFalse(favorites().any { it["master_id"]!!.jsonPrimitive.content == "3" })
        assertFalse(signedInOnServer())
        assertNull(tokenStore.get("access_token"))
    }

    @Test
    fun deletionEndsTheSessionAndForgetsTheProfile(): Unit = runBlocking {
        // Precondition: the signed-in account is among the saved profiles, so its removal below
        // means something.
        assertTrue(savedProfiles.savedProfiles.first().any { it.accountId == "acc-client-1" })
        // Snapshot taken before deletion marks the account, restored at the end of the test.
        val accountsBefore = synchronized(backend) { backend.data["accounts"]!!.toList() }

        // Deletion with a reason should succeed, then clear the server session, the local access
        // token and the saved profile.
        assertTrue(sessions.updateAccountKey("Переезжаю") is Success)

        assertFalse(signedInOnServer())
        assertNull(tokenStore.get("access_token"))
        assertFalse(savedProfiles.savedProfiles.first().any { it.accountId == "acc-client-1" })
        // Without a session the server refuses a second request, and nothing is cleared again.
        assertTrue(sessions.updateAccountKey(null) is Failure)
        // Restores the rows in place with clear and addAll, so backend.data keeps the same list
        // object.
        synchronized(backend) { backend.data["accounts"]!!.run { clear(); addAll(accountsBefore) } }
    }
}
