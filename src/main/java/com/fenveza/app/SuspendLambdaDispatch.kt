/*
 * Picks one of fifteen suspend calls by caseIndex. Indices 0 through 13 each cast captured to one
 * fixed type and call a single method on it. Any other index, negatives included, treats captured
 * as an OutboxSuspendTask. Values returned by the calls pass straight through as Any?, while cases
 * 1, 2 and 13 return Unit. If captured has the wrong type for its index, the cast throws
 * ClassCastException before any call is made.
 */
package com.fenveza.app

import androidx.compose.runtime.withFrameNanos
import app.remote.BookingRepository
import feature.CacheSource
import feature.ChatHolder
import feature.ItemsBuilder
import app.remote.OutboxSuspendTask
import feature.RecoveryRepository
import feature.RecoveryTask
import feature.ReloadTask
import feature.SubscriptionRepository
import feature.SyncTask
import feature.VisibilityRepository
import kotlinx.coroutines.suspendCancellableCoroutine
import app.session.AppPreferences

// Runs the suspend block chosen by caseIndex against the captured object.
internal class SuspendLambdaDispatch(
    private val caseIndex: Int,
    private val captured: Any,
) {
    /**
     * The suppression covers the cast in case 12, because the parameter types of a function type
     * are erased at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(): Any? = when (caseIndex) {
        0 -> (captured as AppPreferences).getActiveAccountId()
        1 -> {
            (captured as CacheSource).refresh()
            Unit
        }
        2 -> {
            val state = captured as d1.vb_2
            // Marks the target state as shown and keeps the continuation so it can be resumed later.
            suspendCancellableCoroutine<Unit> { continuation ->
                state.b.c.value = true
                // Case 2 does not return until that stored continuation is resumed, and cancelling
                // the calling coroutine cancels the wait.
                state.c = continuation
            }
            Unit
        }
        // Both arguments of fetch are passed as null.
        3 -> (captured as BookingRepository).repository.fetch(null, null)
        4 -> (captured as ChatHolder).repository.loadChats()
        5 -> (captured as ItemsBuilder).repository.loadItems()
        6 -> (captured as RecoveryRepository).repository.recover()
        7 -> (captured as SyncTask).repository.sync()
        8 -> (captured as RecoveryTask).repository.recover()
        9 -> (captured as ReloadTask).repository.reload()
        10 -> (captured as SubscriptionRepository).repository.loadSubscription()
        11 -> (captured as VisibilityRepository).repository.loadVisibility()
        // withFrameNanos suspends until the next frame, then returns the lambda's result for that
        // frame time in nanoseconds. It needs a MonotonicFrameClock in the coroutine context.
        12 -> withFrameNanos(captured as (Long) -> Any?)
        13 -> {
            (captured as x4.f_2).a()
            Unit
        }
        else -> (captured as OutboxSuspendTask).invoke()
    }
}
