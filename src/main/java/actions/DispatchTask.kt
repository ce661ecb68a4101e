/*
 * Undoes a registration when a() runs, with kind choosing what is torn down. The branches remove
 * lifecycle observers and release a handle, remove a key from two holders, save a registry's state
 * under its key, or clear a navigation entry from two places. The general constructor takes any
 * values and a kind, while the lifecycle constructor fixes kind 1.
 */
package actions

import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

class DispatchTask : i1.y0 {
    @JvmField
    val kind: Int

    @JvmField
    val key: Any?

    @JvmField
    val source: Any?

    @JvmField
    val target: Any?

    constructor(source: Any?, key: Any?, target: Any?, kind: Int) {
        this.kind = kind
        this.source = source
        this.key = key
        this.target = target
    }

    /**
     * The handle is read from the ref only when a() runs, so a value stored in the ref after
     * construction is still released.
     */
    constructor(owner: LifecycleOwner, observer: k5.b_2, handleRef: Ref.ObjectRef<*>) {
        kind = 1
        key = owner
        source = observer
        target = handleRef
    }

    override fun a() {
        when (kind) {
            0 -> {
                (source as lf.a_2).a()
                (key as LifecycleOwner).lifecycle.removeObserver(target as LifecycleObserverLambda)
            }

            // Removes the observer before releasing the handle. A null handle is skipped.
            1 -> {
                (key as LifecycleOwner).lifecycle.removeObserver(source as k5.b_2)
                ((target as Ref.ObjectRef<*>).element as k5.d_2?)?.a()
            }

            2 -> {
                (source as t1.r_2).remove(key)
                (target as r.s_2).d.k(key)
            }

            3 -> {
                val holder = source as s1.e_2
                val registry = target as s1.j
                // Only the registry still registered for this key saves its state.
                if (holder.i.k(key) === registry) {
                    val saved = registry.d()
                    if (saved.isEmpty()) {
                        holder.h.remove(key)
                    } else {
                        holder.h.put(key, saved)
                    }
                }
            }

            else -> {
                val state: r5.u0_2 = source as s5.n_2
                val entry = key as r5.k_2
                state.b().c(entry)
                (target as t1.r_2).remove(entry)
            }
        }
    }
}
