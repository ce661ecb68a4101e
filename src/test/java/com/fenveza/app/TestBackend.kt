package com.fenveza.app

import com.fenveza.stub.BackendStub
import keystore.AndroidKeyStoreStandIn

/** Starts the backend stand-in and points the app at it; call before the Application is created. */
object TestBackend {
    fun start(): BackendStub {
        // Robolectric has no Android Keystore; the device's stand-in goes in first.
        AndroidKeyStoreStandIn.install()
        val backend = BackendStub()
        System.setProperty("fenveza.apiBaseUrl", backend.start())
        return backend
    }
}
