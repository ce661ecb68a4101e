/*
 * Adapts the a0_2 call factory to the suspending h_2 interface. The request is converted with
 * c_2.g and the call is enqueued via k. The coroutine suspends until the z0 callback resumes it,
 * then block receives the converted response.
 */
package app.network

import app.ui.content.z0
import kotlinx.coroutines.suspendCancellableCoroutine
import l7.h_2
import l7.q_2
import l7.s_2
import app.http.a0_2
import app.http.j0_2
import n5.c_2

data class CallFactoryNetworkClient(
    val callFactory: a0_2,
) : h_2 {
    override suspend fun <T> a(
        request: q_2,
        block: suspend (s_2) -> T,
    ): T = executeSuspend(callFactory, request, block)

    companion object {
        private suspend fun <T> executeSuspend(
            callFactory: a0_2,
            request: q_2,
            block: suspend (s_2) -> T,
        ): T {
            val call = callFactory.a(c_2.g(request))
            // Enqueue the call and suspend until the callback resumes with the response.
            val response =
                suspendCancellableCoroutine<j0_2> { continuation ->
                    val callback = z0(13, call, continuation)
                    call.k(callback)
                    // The same callback object is registered for cancellation, so cancelling the
                    // coroutine reaches the call.
                    continuation.invokeOnCancellation(callback)
                }
            // use closes the response even when block throws.
            return response.use { block(c_2.f(it)) }
        }
    }
}
