package com.fenveza.app

import com.fenveza.stub.BackendStub

/** Starts the backend stand-in and points the app at it; call before the Application is created. */
object TestBackend {
    fun start(): BackendStub {
        val backend = BackendStub()
        System.setProperty("fenveza.apiBaseUrl", backend.start())
        return backend
    }
}
