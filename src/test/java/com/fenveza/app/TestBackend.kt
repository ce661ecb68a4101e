package com.fenveza.app

import android.os.Looper
import com.fenveza.stub.BackendStub
import keystore.AndroidKeyStoreStandIn
import okhttp3.mockwebserver.MockWebServer
import org.robolectric.Shadows.shadowOf

/** Starts the backend stand-in and points the app at it; call before the Application is created. */
object TestBackend {
    fun start(): BackendStub {
        // Robolectric has no Android Keystore; the device's stand-in goes in first.
        AndroidKeyStoreStandIn.install()
        val backend = BackendStub()
        System.setProperty("fenveza.apiBaseUrl", backend.start())
        return backend
    }

    /** Points the app at a server that is gone: every request fails as no network. */
    fun offline() {
        AndroidKeyStoreStandIn.install()
        val server = MockWebServer().apply { start() }
        System.setProperty("fenveza.apiBaseUrl", server.url("/api/v2").toString())
        server.shutdown()
    }

    /** Runs the main looper until [condition] holds, for at most 10 s. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
