/*
 * TaskDispatcher is one object that can serve as any of several callback interfaces. The integer
 * kind picks the branch inside resolve, d and execute, and first and second hold that branch's
 * inputs, which are cast only when used. A kind that doesn't match the stored values therefore
 * fails with ClassCastException at call time, not at construction. The two secondary constructors
 * fix kind 2 (key in first, deduplicator in second) and kind 7 (executor, action). f and i never
 * look at kind and just assume the matching layout of first and second.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.os.Trace
import androidx.emoji2.text.p_2
import androidx.work.impl.utils.q_2
import app.collection.KeyedMap
import app.concurrent.FutureCompleter
import app.concurrent.FutureResolver
import app.status.DropReason
import app.store.StoreGuard
import app.upload.EventProcessor
import app.work.CancellationListener
import app.work.DirectExecutor
import com.google.firebase.components.w_2
import com.google.firebase.messaging.k_2
import functions.Action
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

/** Общий класс для нескольких коллбэков; ветка выбирается по [kind]. */
class TaskDispatcher(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : com.google.firebase.components.f_2,
    com.google.android.gms.tasks.d_2,
    com.google.android.gms.tasks.a_2,
    StoreGuard.Section,
    FutureResolver {

    /**
     * Kind 2 stores the key in first and the deduplicator in second, which is the order i reads
     * them back.
     */
    constructor(deduplicator: k_2, key: String) : this(2, key, deduplicator)

    /**
     * Kind 7 has no branch of its own, so resolve handles it in its else path with this executor
     * and action.
     */
    constructor(executor: Executor, action: Action) : this(7, executor, action)

    /**
     * Kind 6 and every other kind follow the same path: share a cancel flag, attach a listener if
     * the completer has a cancellation future, then submit work. Only kind 6 returns the
     * "setForegroundAsync" label; all other kinds return Unit.
     */
    override fun resolve(completer: FutureCompleter): Any? {
        when (kind) {
            6 -> {
                val executor: Executor = first as androidx.work.impl.utils.taskexecutor.a_2
                val work = second as q_2
                // The same AtomicBoolean goes to the listener and to the submitted task, so both
                // see a single shared state.
                val cancelled = AtomicBoolean(false)
                val listener = CancellationListener(cancelled, 0)
                val future = completer.cancellationFuture
                // With no cancellation future, no listener is attached, but the task is still
                // submitted.
                if (future != null) {
                    future.addListener(listener, DirectExecutor.INSTANCE)
                }
                // The listener is registered before execute, so it is already in place when the
                // task is handed to the executor.
                executor.execute(p_2(cancelled, completer, work, 9))
                return "setForegroundAsync"
            }
            else -> {
                val executor = first as Executor
                val action = second as Action
                val cancelled = AtomicBoolean(false)
                val listener = CancellationListener(cancelled, 1)
                val future = completer.cancellationFuture
                if (future != null) {
                    future.addListener(listener, DirectExecutor.INSTANCE)
                }
                executor.execute(p_2(cancelled, completer, action))
                return Unit
            }
        }
    }

    /**
     * Kind 0 builds a NamedValue from the name and a value extracted from the container's Context.
     * Every other kind delegates to the component's f inside a trace section named after first.
     */
    override fun d(container: w_2): Any? {
        when (kind) {
            0 -> {
                val name = first as String
                val value = (second as ContextValueExtractor).extract(container.a(Context::class.java) as Context)
                return NamedValue(name, value)
            }
            else -> {
                val name = first as String
                val component = second as com.google.firebase.components.b_2
                try {
                    Trace.beginSection(name)
                    return component.f.d(container)
                } finally {
                    Trace.endSection()
                }
            }
        }
    }

    /**
     * Kind 4 records the whole iterable as one batch. Every other kind reads second as a map from
     * key to count.
     */
    override fun execute(): Any? {
        when (kind) {
            4 -> {
                val processor = first as EventProcessor
                val events = second as Iterable<*>
                processor.eventStore.recordBatch(events)
                return null
            }
            else -> {
                val processor = first as EventProcessor
                for (entry in (second as HashMap<*, *>).entries) {
                    val metricsStore = processor.metricsStore
                    // Each count is widened to Long and reported under DropReason.INVALID_PAYLOD.
                    // For example, the entry "a" to 3 becomes g(3L, INVALID_PAYLOD, "a"). A value
                    // that isn't an Int throws ClassCastException.
                    val count = (entry.value as Int).toLong()
                    val key = entry.key as String
                    metricsStore.g(count, DropReason.INVALID_PAYLOD, key)
                }
                return null
            }
        }
    }

    override fun f(task: com.google.android.gms.tasks.j) {
        (first as com.google.firebase.messaging.i_2).a(second as Intent)
    }

    /**
     * i locks on the deduplicator, removes the key from its b map, and returns the task it was
     * given, unchanged.
     */
    override fun i(task: com.google.android.gms.tasks.j): Any? {
        val deduplicator = second as k_2
        val key = first as String
        synchronized(deduplicator) {
            (deduplicator.b as KeyedMap).remove(key)
            return task
        }
    }
}
