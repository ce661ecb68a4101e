/*
 * Pairs each token with a runnable scheduled to fire after 90 minutes; the lock-guarded map lets
 * cancelTimeout find and cancel that same runnable, while scheduling itself happens outside the
 * lock.
 */
package app.work.timeout

import androidx.activity.l_2
import androidx.work.impl.k_2
import java.util.concurrent.TimeUnit
import launch.Launcher
import scheduling.DefaultRunnableScheduler
import app.work.DelayedRunnableScheduler

/**
 * Keeps one delayed timeout callback per token and drops it again when the token is no longer tracked.
 */
class StopTokenTimeouts(
    runnableScheduler: DefaultRunnableScheduler,
    val workLauncher: Launcher?,
) {
    private val scheduler: DelayedRunnableScheduler = runnableScheduler
    private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L)
    private val lock = Any()
    private val timeouts = mutableMapOf<k_2, Runnable>()

    fun scheduleTimeout(token: k_2) {
        val timeout: Runnable = l_2(14, this, token)
        synchronized(lock) {
            // Scheduling a token again replaces its mapped runnable, but the earlier one stays
            // scheduled and can no longer be reached through this map.
            timeouts.put(token, timeout)
        }
        scheduler.scheduleWithDelay(timeoutMillis, timeout)
    }

    fun cancelTimeout(token: k_2) {
        var existing: Runnable?
        synchronized(lock) {
            existing = timeouts.remove(token)
        }
        if (existing != null) {
            scheduler.cancel(existing)
        }
    }
}
