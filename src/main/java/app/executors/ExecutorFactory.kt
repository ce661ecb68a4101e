/*
 * Supplies component factories that fetch an Executor qualified by one of four qualifier classes
 * and pass it to f0_2.h. Four shared instances cover kinds 0 to 3.
 */
package app.executors

import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import uf.f0_2

/**
 * Resolves the executor registered under the qualifier chosen by [kind]
 * and hands it to the dispatcher factory.
 */
class ExecutorFactory(@JvmField val kind: Int) : ComponentFactory<Any> {
    override fun create(container: ComponentContainer): Any {
        // Kind 3 and every value outside 0..2 take the last branch, so UI resolves jb.d_2.
        return when (kind) {
            0 -> f0_2.h(container.get(Qualified(jb.a_2::class.java, Executor::class.java)))
            1 -> f0_2.h(container.get(Qualified(jb.c_2::class.java, Executor::class.java)))
            2 -> f0_2.h(container.get(Qualified(jb.b_2::class.java, Executor::class.java)))
            else -> f0_2.h(container.get(Qualified(jb.d_2::class.java, Executor::class.java)))
        }
    }

    companion object {
        @JvmField
        val BACKGROUND = ExecutorFactory(0)

        @JvmField
        val LIGHTWEIGHT = ExecutorFactory(1)

        @JvmField
        val BLOCKING = ExecutorFactory(2)

        @JvmField
        val UI = ExecutorFactory(3)
    }
}
