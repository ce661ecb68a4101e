/*
 * Groups several unrelated helpers in one class: a kind-switched factory for KeyAgreement or Mac
 * engines, an elapsed-time clock, a factory for h0_2 spans, and static utilities for responses,
 * headers, entry creation, path building, emoji-aware text deletion and t1 snapshot read
 * observers. deleteSurroundingText searches for spans of the same h0_2 type that a builds.
 * makeCurrentNonObservable and restoreNonObservable work as a pair: the first either clears the
 * observer of a matching snapshot in place or creates a new snapshot and calls j() on it, and the
 * second undoes whichever of those paths was taken. observeReads installs a read observer around
 * one block and reverts its changes in finally blocks, so they are undone even when the block
 * throws.
 */
package app.core

import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import androidx.emoji2.text.g0_2
import androidx.emoji2.text.h0_2
import app.cache2.OutboxEntityMarker
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.util.UUID
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import app.http.j0_2
import p.q0_2
import r5.r0_2
import t1.c0_2
import t1.d0_2

/**
 * kind is fixed at construction and decides which engine b returns, so one instance serves only
 * one engine type.
 */
class InteropHelper(@JvmField val kind: Int) : androidx.emoji2.text.m_2, m5.b_2, c6.a_2,
    com.google.crypto.tink.subtle.m_2<Any>, i8.a_2, OutboxEntityMarker, w4.c_2, x4.c_2 {
    /**
     * With kind 13, b takes its else branch and returns a Mac.
     */
    constructor() : this(13) {
        p.s_2(16)
        q0_2.a
        p.i0_2()
    }

    /**
     * Each call wraps the given g0_2 in a new h0_2, and that is the span type
     * deleteSurroundingText looks for.
     */
    override fun a(layoutCache: g0_2): h0_2 {
        return h0_2(layoutCache);
    }

    @Throws(NoSuchAlgorithmException::class)
    override fun b(sslSocketFactory: String, provider: Provider?): Any {
        // The string passed as sslSocketFactory is used as the algorithm name; kind 8 gives a
        // KeyAgreement and every other kind gives a Mac, a null provider uses the default provider
        // lookup, and an unknown algorithm throws NoSuchAlgorithmException.
        when (kind) {
            8 -> return if (provider == null) KeyAgreement.getInstance(sslSocketFactory) else KeyAgreement.getInstance(sslSocketFactory, provider);
            else -> return if (provider == null) Mac.getInstance(sslSocketFactory) else Mac.getInstance(sslSocketFactory, provider);
        }
    }

    /**
     * Milliseconds since boot, including deep sleep, and unaffected by wall-clock changes, so it
     * is usable for measuring intervals.
     */
    override fun c(): Long {
        return SystemClock.elapsedRealtime();
    }

    override fun f(snapshot: x4.b_2): Any? {
        // Throws the argument itself, so x4.b_2 must be a Throwable, and this method never returns
        // normally.
        throw snapshot;
    }

    companion object {
        /**
         * Shared mutable static that starts null; nothing in this class assigns it.
         */
        @JvmField
        var instance: InteropHelper? = null

        // Drops the body of a response that carries one.
        @JvmStatic
        fun stripBody(response: j0_2?): j0_2? {
            var result = response
            // A null response, or one whose n is null, is returned as given; otherwise i() yields
            // a builder, its g is set to null, and a() produces the response that is returned.
            if (result?.n != null) {
                val builder = result.i()
                builder.g = null
                result = builder.a()
            }
            return result
        }

        @JvmStatic
        fun createEntry(
            context: ad.h_2?,
            destination: r5.y_2,
            arguments: Bundle?,
            hostLifecycleState: androidx.lifecycle.q_2,
            provider: r0_2?
        ): r5.k_2 {
            // Every entry gets a fresh random UUID string as its id, so two entries built with the
            // same destination and arguments still have different ids; the final constructor
            // argument is always null.
            val id = UUID.randomUUID().toString()
            return r5.k_2(context, destination, arguments, hostLifecycleState, provider, id, null)
        }

        @JvmStatic
        fun toPath(value: String): ch.z_2 {
            val separator = dh.c_2.a
            // The string is written into a new ch.j buffer with g0, and the buffer is handed to
            // dh.c_2.d with false to produce the result.
            val buffer = ch.j()
            buffer.g0(value)
            return dh.c_2.d(buffer, false)
        }

        @JvmStatic
        fun currentSnapshot(): t1.h_2? {
            // The cast is nullable, so a null current value returns null, while a non-null value
            // of another type throws ClassCastException.
            return t1.o_2.b.o() as t1.h_2?
        }

        // Deletes text around a collapsed selection, widening the range to cover whole emoji spans.
        @JvmStatic
        fun deleteSurroundingText(
            inputConnection: e5.b_2,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean
        ): Boolean {
            // Returns false without touching the text when the editable is null, either length is
            // negative, there is no selection (-1), or the selection is not collapsed.
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var length: Int
                    // In code-point mode a surrogate pair counts as one unit, and any unpaired
                    // surrogate met while walking makes the whole call return false.
                    if (inCodePoints) {
                        // Walk back by code points; -1 marks an unpaired surrogate.
                        var remainingBefore = Math.max(beforeLength, 0)
                        val textLength = editable.length
                        run backward@{
                            // Example: text "a", emoji pair, "b" with the cursor at 3 and
                            // beforeLength 1: index 2 is a low surrogate, index 1 is its high
                            // surrogate, so the count reaches 0 and the start ends at 1, covering
                            // the whole emoji.
                            if (selectionStart >= 0 && textLength >= selectionStart && remainingBefore >= 0) {
                                backwardLoop@ while (true) {
                                    var seenLowSurrogate = false
                                    while (true) {
                                        if (remainingBefore == 0) {
                                            return@backward
                                        }
                                        if (--selectionStart < 0) {
                                            if (seenLowSurrogate) {
                                                break@backwardLoop
                                            }
                                            // Running out of text before the count is used up
                                            // clamps the start to 0, unless the walk stopped
                                            // inside a pair.
                                            selectionStart = 0
                                            return@backward
                                        }
                                        val charAt = editable[selectionStart]
                                        if (seenLowSurrogate) {
                                            if (!Character.isHighSurrogate(charAt)) {
                                                break@backwardLoop
                                            }
                                            remainingBefore--
                                            break
                                        }
                                        if (!Character.isSurrogate(charAt)) {
                                            remainingBefore--
                                            continue
                                        }
                                        // Walking backward, a high surrogate seen before any low
                                        // surrogate had no low surrogate after it, so the pair is
                                        // broken.
                                        if (Character.isHighSurrogate(charAt)) {
                                            break@backwardLoop
                                        }
                                        seenLowSurrogate = true
                                    }
                                }
                            }
                            // Reached through every break out of the loop and when the guard
                            // fails, marking the backward walk as failed.
                            selectionStart = -1
                        }
                        // Walk forward by code points; -1 marks an unpaired surrogate.
                        var remainingAfter = Math.max(afterLength, 0)
                        // From here length holds the text length and then is reused as the end
                        // index of the range, with -1 meaning the forward walk failed.
                        length = editable.length
                        run forward@{
                            if (selectionEnd >= 0 && length >= selectionEnd && remainingAfter >= 0) {
                                forwardLoop@ while (true) {
                                    var seenHighSurrogate = false
                                    while (true) {
                                        if (remainingAfter == 0) {
                                            // Example: same text, cursor at 1, afterLength 1: the
                                            // high surrogate at 1 and the low at 2 advance the end
                                            // to 3, so the count reaches 0 and the range ends
                                            // after the emoji.
                                            length = selectionEnd
                                            return@forward
                                        }
                                        // Reaching the end of the text with count left keeps
                                        // length at the text length, unless a high surrogate is
                                        // still waiting for its pair.
                                        if (selectionEnd >= length) {
                                            if (seenHighSurrogate) {
                                                break@forwardLoop
                                            }
                                            return@forward
                                        }
                                        val charAt = editable[selectionEnd]
                                        if (seenHighSurrogate) {
                                            if (!Character.isLowSurrogate(charAt)) {
                                                break@forwardLoop
                                            }
                                            remainingAfter--
                                            selectionEnd++
                                            break
                                        }
                                        if (!Character.isSurrogate(charAt)) {
                                            remainingAfter--
                                            selectionEnd++
                                            continue
                                        }
                                        // A low surrogate with no high surrogate before it is
                                        // unpaired.
                                        if (Character.isLowSurrogate(charAt)) {
                                            break@forwardLoop
                                        }
                                        selectionEnd++
                                        seenHighSurrogate = true
                                    }
                                }
                            }
                            length = -1
                        }
                        // A failed walk in either direction aborts before anything is deleted.
                        if (selectionStart == -1 || length == -1) {
                            return false
                        }
                    } else {
                        // In char mode both ends are clamped to the text, e.g. cursor 2 with
                        // beforeLength 5 gives start 0.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        length = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    val spans = editable.getSpans(selectionStart, length, h0_2::class.java)
                    // When no h0_2 span overlaps the range, nothing is deleted and false is
                    // returned.
                    if (spans != null && spans.size > 0) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // The range grows to the union with every overlapping span, e.g. range
                            // 3..4 and a span at 1..3 become 1..4, so an emoji is never cut in
                            // half.
                            selectionStart = Math.min(spanStart, selectionStart)
                            length = Math.max(spanEnd, length)
                        }
                        // The span bounds can lie outside the text, so both ends are clamped again
                        // before deleting.
                        val start = Math.max(selectionStart, 0)
                        val end = Math.min(length, editable.length)
                        inputConnection.beginBatchEdit()
                        editable.delete(start, end)
                        inputConnection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }

        // Hop-by-hop headers are not end-to-end.
        @JvmStatic
        fun isEndToEnd(name: String?): Boolean {
            // Matching ignores case, and a null name equals none of the eight names, so null
            // counts as end-to-end and returns true.
            return !"Connection".equals(name, ignoreCase = true) && !"Keep-Alive".equals(name, ignoreCase = true)
                    && !"Proxy-Authenticate".equals(name, ignoreCase = true) && !"Proxy-Authorization".equals(name, ignoreCase = true)
                    && !"TE".equals(name, ignoreCase = true) && !"Trailers".equals(name, ignoreCase = true)
                    && !"Transfer-Encoding".equals(name, ignoreCase = true) && !"Upgrade".equals(name, ignoreCase = true)
        }

        @JvmStatic
        fun makeCurrentNonObservable(snapshot: t1.h_2?): t1.h_2 {
            // When the snapshot is a c0_2 or d0_2 whose t or i equals r1.q_2.b(), its read
            // observer field is cleared in place and the same object is returned;
            // restoreNonObservable recognises this case by identity.
            if (snapshot is c0_2 && snapshot.t == r1.q_2.b()) {
                snapshot.r = null
                return snapshot
            }
            if (snapshot is d0_2 && snapshot.i == r1.q_2.b()) {
                snapshot.h = null
                return snapshot
            }
            // Otherwise a new snapshot is made from t1.o_2.h with no observer and j() is called on
            // it; its return value is dropped here, so the caller has to keep the previous
            // snapshot for restoreNonObservable.
            val nonObservable = t1.o_2.h(snapshot, null, false)
            nonObservable.j()
            return nonObservable
        }

        @JvmStatic
        fun observeReads(block: () -> Any?, readObserver: ((Any) -> Unit)?): Any? {
            // With no observer the block runs directly and no snapshot state is touched.
            if (readObserver == null) {
                return block()
            }
            val current = t1.o_2.b.o() as t1.h_2?
            if (current is c0_2 && current.t == r1.q_2.b()) {
                val previousReadObserver = current.r
                val previousWriteObserver = current.s
                try {
                    current.r = t1.o_2.l(readObserver, previousReadObserver, true)
                    current.s = previousWriteObserver
                    return block()
                } finally {
                    current.r = previousReadObserver
                    current.s = previousWriteObserver
                }
            }
            val snapshot: t1.h_2
            // A current snapshot that is not a t1.c_2 derives one through u; otherwise a new c0_2
            // is created with current as its parent when it is a t1.c_2, or null when there is
            // none.
            if (current != null && current !is t1.c_2) {
                if (readObserver == null) {
                    return block()
                }
                snapshot = current.u(readObserver)
            } else {
                snapshot = c0_2(current as? t1.c_2, readObserver, null, true, false)
            }
            // The value returned by j() goes back to t1.h_2.q before c() is called on the
            // snapshot, and both calls sit in finally blocks so they run even if the block throws.
            val result = try {
                val previous = snapshot.j()
                try {
                    block()
                } finally {
                    t1.h_2.q(previous)
                }
            } finally {
                snapshot.c()
            }
            return result
        }

        @JvmStatic
        fun restoreNonObservable(previous: t1.h_2?, nonObservable: t1.h_2, readObserver: ((Any) -> Unit)?) {
            // Identity here means makeCurrentNonObservable took its in-place path, so the observer
            // is written back into r for c0_2 or h for d0_2, and any other type throws
            // IllegalStateException.
            if (previous === nonObservable) {
                if (previous is c0_2) {
                    previous.r = readObserver
                    return
                }
                if (previous !is d0_2) {
                    throw IllegalStateException("Non-transparent snapshot was reused: $previous")
                }
                previous.h = readObserver
                return
            }
            // Same order as in observeReads: the previous snapshot is passed to q first, then c()
            // is called on the one that was created.
            t1.h_2.q(previous)
            nonObservable.c()
        }
    }
}
