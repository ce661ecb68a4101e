package com.fenveza.app

import android.os.Looper
import app.remote.OutboxRepository
import app.security.tokens.TokenStore
import app.session.AppPreferences
import com.fenveza.stub.BackendStub
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltTestApplication
import javax.inject.Inject
import keystore.AndroidKeyStoreStandIn
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Starts the backend stand-in and points the app at it; call before the Application is created. */
object TestBackend {
    fun start(): BackendStub {
        // Robolectric has no Android Keystore; the device's stand-in goes in first.
        AndroidKeyStoreStandIn.install()
        val backend = BackendStub()
        System.setProperty("fenveza.apiBaseUrl", backend.start())
        return backend
    }

    /** Starts [server] and points the app at it. */
    fun pointAt(server: MockWebServer) {
        AndroidKeyStoreStandIn.install()
        server.start()
        System.setProperty("fenveza.apiBaseUrl", server.url("/api/v2").toString())
    }

    /** Points the app at a server that is gone: every request fails as no network. */
    fun offline() = MockWebServer().also(::pointAt).shutdown()

    /** Runs the main looper until [condition] holds, for at most 10 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}

/** One backend stand-in for the whole test class: started before the class (and its Application), shut after it. */
@RunWith(RobolectricTestRunner::class)
abstract class BackendTest {
    companion object {
        lateinit var backend: BackendStub

        @BeforeClass @JvmStatic
        fun startBackend() { backend = TestBackend.start() }

        @AfterClass @JvmStatic
        fun stopBackend() = backend.shutdown()
    }
}

/** A test of rules through Hilt's graph (the subclass is a @HiltAndroidTest): a @Before points the app at a server, then injects. */
@Config(application = HiltTestApplication::class)
@RunWith(RobolectricTestRunner::class)
abstract class GraphTest {
    @get:Rule
    val hilt = HiltAndroidRule(this)
}

/** Without a network (every request fails), account a1 signed in on the device. */
abstract class OfflineTest : GraphTest() {
    @Inject lateinit var outbox: OutboxRepository
    @Inject lateinit var preferences: AppPreferences

    @Before
    fun goOffline() {
        TestBackend.offline()
        hilt.inject()
        runBlocking { preferences.saveSession("a1", false) }
    }
}

/** Against a MockWebServer that answers what each test enqueues. */
abstract class MockServerTest : GraphTest() {
    val server = MockWebServer()

    @Before
    fun startServer() {
        TestBackend.pointAt(server)
        hilt.inject()
    }

    @After
    fun stopServer() = server.shutdown()
}

/** Against a stand-in of each test's own, signed in with the stand-in's seeded session of acc-client-1. */
abstract class SignedInTest : GraphTest() {
    @Inject lateinit var tokens: TokenStore

    lateinit var backend: BackendStub

    @Before
    fun signIn() {
        backend = TestBackend.start()
        hilt.inject()
        tokens.put("access_token", "anna-phone-session")
    }

    @After
    fun shutBackend() {
        runCatching { backend.shutdown() }
    }

    /** Runs the main looper until [flow]'s value meets [condition]; that value. */
    fun <T> settled(flow: StateFlow<T>, condition: (T) -> Boolean): T {
        TestBackend.waitFor { condition(flow.value) }
        assertTrue("not reached: ${flow.value}", condition(flow.value))
        return flow.value
    }
}
