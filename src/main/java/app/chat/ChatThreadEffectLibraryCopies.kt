// Left out of the build: Room's invalidation-tracker internals under R8 names (a copy of library
// code) that R8 merged into ChatThreadEffect; moved out of ChatThreadEffect.kt unchanged.
package app.chat

import app.booking.ui.JournalHeader
import app.database.SyncDatabase
import app.push.CoroutineTask
import app.sync.BottomBar
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

object ChatThreadEffect {
    suspend fun observeTables(
        database: SyncDatabase,
        sink: FlowCollector<*>,
        tables: IntArray,
        onInvalidated: Array<String>,
    ) {
        val tracker = database.tracker
        val lock = tracker.lock
        lock.lock()
        val syncNeeded = try {
            var shouldSync = false
            // Each table id's observer count goes up by one. A table gaining its first observer
            // (count was 0) marks the tracker dirty and asks for a sync; more observers of an
            // already watched table change nothing but the count.
            tables.forEach { if (tracker.counts[it]++ == 0L) { tracker.dirty = true; shouldSync = true } }
            shouldSync || tracker.dirty || tracker.pending
        } finally {
            lock.unlock()
        }
        // The sync runs only after the lock is released in the finally above, so the withContext
        // call never suspends while holding the tracker's lock.
        if (syncNeeded) {
            withContext(
                BottomBar.databaseContext(database.apiHolder, false),
                CoroutineTask(database, null, 14),
            )
        }
        try {
            // collect suspends until the flow ends or the caller is cancelled; in either case the
            // finally below undoes this call's increments.
            database.invalidationTracker.collect(JournalHeader(kotlin.jvm.internal.f0_2(), sink, onInvalidated, tables, 4))
        } finally {
            lock.lock()
            try {
                var removed = false
                // Each count goes down by one. A table losing its last observer (count was 1)
                // marks the tracker dirty.
                tables.forEach { if (tracker.counts[it]-- == 1L) { removed = true; tracker.dirty = true } }
                removed || tracker.dirty || tracker.pending
            } finally {
                lock.unlock()
            }
        }
    }
}
