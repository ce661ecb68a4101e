/*
 * Subclasses ObjectPool, built with capacity argument 12, so each acquire and release runs under
 * one private lock.
 */
package app.pool

import pools.ObjectPool

class SynchronizedPool : ObjectPool(12) {
    private val lock = Any()

    override fun acquire(): Any? {
        return synchronized(lock) { super.acquire() }
    }

    override fun release(instance: Any): Boolean {
        return synchronized(lock) { super.release(instance) }
    }
}
