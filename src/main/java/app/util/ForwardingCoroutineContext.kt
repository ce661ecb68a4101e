/*
 * Wraps a coroutine context so that lookups and folds read straight from the wrapped context. plus
 * and minusKey build the derived context on the delegate, check whether the dispatcher changes,
 * and return the result wrapped in BookingTimeFormatter. Equality and hashing follow the delegate.
 */
package app.util

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.CoroutineContext

/**
 * Forwards every call to [delegate]. Deriving a new context wraps the result
 * again and resets the current dispatcher when the derived context uses a
 * different one.
 */
@OptIn(ExperimentalStdlibApi::class)
internal abstract class ForwardingCoroutineContext(val delegate: CoroutineContext) : CoroutineContext {
    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        delegate.fold(initial, operation)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        delegate[key]

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        val updated = delegate.minusKey(key)
        val current = get(CoroutineDispatcher)
        val next = updated[CoroutineDispatcher]
        // Only a current dispatcher of type BookingEventAction is affected: when the derived
        // context holds a different dispatcher or none, its mode is set to 0 before the wrapper is
        // returned.
        if (current is BookingEventAction && current != next) {
            current.mode = 0
        }
        return BookingTimeFormatter(updated)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        val updated = delegate.plus(context)
        val current = get(CoroutineDispatcher)
        val next = updated[CoroutineDispatcher]
        if (current is BookingEventAction && current != next) {
            current.mode = 0
        }
        return BookingTimeFormatter(updated)
    }

    override fun equals(other: Any?): Boolean = delegate == other

    override fun hashCode(): Int = delegate.hashCode()

    override fun toString(): String = "ForwardingCoroutineContext(delegate=$delegate)"
}
