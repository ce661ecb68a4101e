package app.flow2

import http.CallChain
import stream.Dispatcher

object CoroutineRunner {
    /** Passes a new [Dispatcher] to the chain and returns it; the chain is closed afterwards, also on failure. */
    suspend fun runSuspending(chain: CallChain): Dispatcher = chain.use {
        val d = Dispatcher()
        chain.proceed(d)
        // If proceed throws, use still closes the chain and the exception propagates.
        d
    }
}
