/*
 * Implements one flow type whose collect method b takes its behaviour from kind, which is fixed at
 * construction. It reads first and second with casts that depend on that kind. The casts only
 * happen when b runs, so a wrong pairing of kind and arguments fails with ClassCastException
 * during collection, not at construction. The secondary constructor always builds kind 2 from a
 * start action and an upstream flow.
 */
package app.remote

import androidx.compose.foundation.text.selection.w0_2
import androidx.work.impl.o_2
import com.fenveza.feature.auth.AuthPredicateLambda
import com.fenveza.feature.auth.SessionRefreshLambda
import kotlin.coroutines.coroutineContext

/**
 * Flow whose collection behaviour is selected by [kind]; [first] is the upstream source
 * and [second] the value the chosen behaviour works with.
 */
class SuspendCollector(
    val kind: Int,
    val first: Any,
    val second: Any,
) : xf.j<Any?> {
    constructor(action: suspend (yf.s_2) -> Unit, upstream: xf.z0<*>) : this(2, upstream, action)

    @Suppress("UNCHECKED_CAST")
    override suspend fun b(collector: xf.k_2) {
        when (kind) {
            0 -> (first as xf.j<Any?>).b(w0_2(4, collector, second as AccountRepository2))
            1 -> (first as xf.j<Any?>).b(w0_2(5, collector, second as RemoteAuthSource))
            2 -> {
                // Runs the start action on a safe collector before collecting upstream.
                val safe = yf.s_2(collector, coroutineContext)
                // The wrapper is released in finally even when the action throws; upstream is then
                // collected with the original collector, not the wrapper.
                try {
                    (second as suspend (yf.s_2) -> Unit).invoke(safe)
                } finally {
                    safe.releaseIntercepted()
                }
                (first as xf.j<Any?>).b(collector)
            }
            3 -> {
                // Re-collects upstream for as long as the predicate allows another attempt.
                val flow = first as xf.j<Any?>
                val predicate = second as o_2
                // Counts attempts already made: with a predicate allowing attempt < 2, upstream is
                // collected three times and the third failure is rethrown.
                var attempt = 0L
                while (true) {
                    val failure = xf.q0_2.g(flow, collector)
                    // A null result means upstream finished without failure, so collection ends
                    // normally.
                    if (failure == null) return
                    if (!predicate.g(collector, failure, attempt)) throw failure
                    attempt++
                }
            }
            4 -> {
                val upstream = first as SuspendCollector
                val downstream = collector
                val predicate = second as AuthPredicateLambda
                val wrapped = w0_2(6, predicate, downstream)
                try {
                    upstream.b(wrapped)
                } catch (done: yf.a_2) {
                    // The identity check lets only an exception carrying this exact wrapper end
                    // collection quietly; one carrying any other object is rethrown.
                    done.h.takeIf { it === wrapped }?.also { uf.f0_2.g(coroutineContext) } ?: throw done
                }
            }
            else -> yf.c_2.a(xf.g0_2.h, xf.x_2(null, second as SessionRefreshLambda), collector, first as Array<xf.j<Any?>>)
        }
    }
}
