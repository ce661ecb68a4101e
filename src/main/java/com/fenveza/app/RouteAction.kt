/*
 * Maps an integer kind to one navigation step that runs with a single untyped argument. Most kinds
 * cast the argument to String and pass a route built from it, with the navigator, to f0_2.c. Kind
 * 8 also accepts null, and kind 18 takes an Int. Kinds 14 and 19, and every kind outside 0 to 19,
 * configure a j0_2 argument instead. Kind 0 writes a booking start time into a back stack entry's
 * SavedStateHandle before calling navigator.d().
 */
package com.fenveza.app

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import r5.b0_2
import r5.f0_2
import r5.j0_2

class RouteAction(private val navigator: f0_2, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The cast throws when the argument is null or not a String, and the same holds
                // for every String cast below.
                val startsAt = value as String
                // runCatching turns an exception from navigator.a() into a null result, so a
                // failure also leads to the fallback search.
                val entry = runCatching { navigator.a() }.getOrNull() ?: run {
                    // Fall back to the nearest entry below the current one that is not a graph.
                    val iterator = navigator.b.f.reversed().iterator()
                    if (iterator.hasNext()) {
                        // Skipping the first element of the reversed list keeps the current entry
                        // out of the search.
                        iterator.next()
                    }
                    iterator.asSequence().firstOrNull { it.i !is b0_2 }
                }
                // If no entry is found, or the entry has no SavedStateHandle, the time is dropped,
                // but navigator.d() still runs.
                entry?.let { e ->
                    (e.p.value as SavedStateHandle?)?.set("created_booking_starts_at", startsAt)
                }
                navigator.d()
            }
            1 -> {
                val masterId = value as String
                f0_2.c("master-profile/$masterId", navigator)
            }
            2 -> {
                val bookingId = value as String
                f0_2.c("master/booking/$bookingId", navigator)
            }
            3 -> {
                val threadKey = value as String
                // Uri.encode keeps a key that contains a slash inside one route segment, so "a/b"
                // becomes "chat/a%2Fb". The IDs and dates in other branches are inserted without
                // encoding.
                f0_2.c("chat/${Uri.encode(threadKey)}", navigator)
            }
            4 -> {
                val date = value as String
                f0_2.c("master/import/$date", navigator)
            }
            5 -> {
                val date = value as String
                f0_2.c("master/day/$date", navigator)
            }
            6 -> {
                val bookingId = value as String
                f0_2.c("master/booking/$bookingId", navigator)
            }
            7 -> {
                val date = value as String
                f0_2.c("master/booking/new/$date", navigator)
            }
            8 -> {
                val authKey = value as String?
                if (authKey != null) {
                    f0_2.c("auth/switch/${Uri.encode(authKey)}", navigator)
                } else {
                    f0_2.c("auth", navigator)
                }
            }
            9 -> {
                val threadId = value as String
                f0_2.c("chat/${Uri.encode(threadId)}", navigator)
            }
            10 -> {
                val masterId = value as String
                f0_2.c("master-profile/$masterId", navigator)
            }
            11 -> {
                val threadKey = value as String
                f0_2.c("chat/${Uri.encode(threadKey)}", navigator)
            }
            12 -> {
                val bookingId = value as String
                f0_2.c("master/booking/$bookingId", navigator)
            }
            13 -> {
                val offerId = value as String
                f0_2.c("master/services/edit/${Uri.encode(offerId)}", navigator)
            }
            14 -> {
                val options = value as j0_2
                options.a(navigator.b.h().i.a, NavActionLambda(5))
                options.b = true
            }
            15 -> {
                val date = value as String
                f0_2.c("master/day/$date", navigator)
            }
            16 -> {
                val date = value as String
                f0_2.c("master/booking/new/$date", navigator)
            }
            17 -> {
                val date = value as String
                f0_2.c("master/import/$date", navigator)
            }
            18 -> {
                // The Int is inserted as it is, so 7 gives "support/tickets/7". A non-Int argument
                // throws.
                f0_2.c("support/tickets/${value as Int}", navigator)
            }
            19 -> {
                val options = value as j0_2
                options.a(navigator.b.h().i.a, NavActionLambda(23))
                options.b = true
            }
            else -> {
                val options = value as j0_2
                options.a(navigator.b.h().i.a, NavActionLambda(24))
                options.b = true
            }
        }
    }
}
