/*
 * Serves two separate roles, and each method casts the untyped fields to the types that its
 * matching constructor stored. In the owner-based role, a posts events to the owner and f looks up
 * an s_2 by key. In the call-based role, d reads an i0_2 from the connection and c opens a k_2
 * stream over the connection's socket. In the same role, b completes the exchange through the call
 * and e records failures on the connection. Both b and d route errors through e, so the
 * connection's failure counters are updated before the error travels on.
 */
package app.connection

import java.io.IOException
import app.http.i0_2
import app.http.n_2
import qg.e_2
import qg.i_2
import qg.k_2
import r8.g0_2

// The fields hold different objects depending on which constructor built the instance.
class ConnectionExchange :
    r8.d_2,
    b0_2 {
    val client: Any?
    val finder: Any?
    val connection: Any?
    var hasFailure: Boolean = false
    val call: Any?
    val eventListener: Any?

    constructor(owner: f_2, target: n8.d_2, key: a_2) {
        client = owner
        finder = null
        connection = null
        hasFailure = false
        call = target
        eventListener = key
    }

    constructor(call: i_2, eventListener: n_2, finder: e_2, connection: rg.d_2) {
        this.call = call
        this.eventListener = eventListener
        this.finder = finder
        this.connection = connection
        client = connection.f()
    }

    /**
     * The event is not handled inline: work wrapping this instance and the event is posted to the
     * owner's m.
     */
    override fun a(event: l8.a_2) {
        (client as f_2).m.post(androidx.appcompat.widget.g_2(15, this, event))
    }

    /**
     * The error is recorded through e before the call's h sees it. Note that z1 is passed to h
     * ahead of z.
     */
    fun b(
        z: Boolean,
        z1: Boolean,
        e: IOException?,
    ): IOException? {
        val b = call as i_2
        if (e != null) {
            this.e(e)
        }
        return b.h(this, z1, z, e)
    }

    fun c(): k_2 {
        val b = call as i_2
        // check throws if r is already set, so this can succeed only once per call.
        check(!b.r)
        b.r = true
        b.m.j()
        val l = (connection as rg.d_2).f()
        val d = l.d!!
        val h = l.h!!
        val i = l.i!!
        // A socket timeout of 0 means reads block without limit, which the returned long-lived
        // stream needs.
        d.soTimeout = 0
        l.k()
        return k_2(h, i, this)
    }

    @Suppress("Detekt.TooGenericExceptionCaught")
    fun d(z: Boolean): i0_2? =
        try {
            val i0 = (connection as rg.d_2).e(z)
            // The returned i0_2 is linked back to this exchange through m, and a null result is
            // passed through as is.
            i0?.m = this
            i0
        } catch (e: IOException) {
            this.e(e)
            throw e
        }

    /**
     * hasFailure and finder.c always run, but the counters change only under the connection's
     * lock. For a tg.b0_2 with h == 8, the first one only raises n to 1; a second raises n to 2,
     * sets j_2 and increments l. When h == 9 and the call's w is set, nothing changes. Any other
     * error is skipped if g is set and the error is not a tg.a_2; otherwise j_2 is set, and l is
     * incremented only when m is 0.
     */
    fun e(e: IOException?) {
        hasFailure = true
        (finder as e_2).c(e)
        val l = (connection as rg.d_2).f()
        val b = call as i_2
        synchronized(l) {
            if (e is tg.b0_2) {
                if (e.h == 8) {
                    val i = l.n + 1
                    l.n = i
                    if (i > 1) {
                        l.j_2 = true
                        l.l++
                    }
                } else if (e.h == 9 && b.w) {
                    return@synchronized
                } else {
                    l.j_2 = true
                    l.l++
                }
            } else {
                if (l.g != null && e !is tg.a_2) {
                    return@synchronized
                }
                l.j_2 = true
                if (l.m == 0) {
                    qg.l_2.d(b.h, l.b, e)
                    l.l++
                }
            }
        }
    }

    fun f(event: l8.a_2) {
        // The key stored in eventListener selects an entry from the owner's map j; when no entry
        // exists, nothing happens.
        val s = (client as f_2).j.get(eventListener as a_2) as s_2?
        if (s != null) {
            val conversation = s.n
            g0_2.a(conversation.m)
            s.e.d("onSignInFailed for ${s.e::class.java.name} with $event")
            s.o(event, null)
        }
    }
}
