package navigation

import app.coroutine.c_2
import android.os.Bundle
import androidx.lifecycle.a1_2
import androidx.lifecycle.q_2
import androidx.lifecycle.x0
import androidx.lifecycle.z_2
import app.executors.b_2
import h6.a_2
import app.serial.p_2
import r5.k_2
import r5.y_2
import u0.m_2

/**
 * Holds the state of a back stack entry and drives its lifecycle.
 */
class BackStackEntry(
    private val state: k_2
) {

    val destination: y_2 = state.i
    private val arguments: Bundle? = state.j

    /**
     * Whether the saved state has been attached and restored yet
     */
    private var restored = false

    /**
     * Lifecycle of this entry
     */
    private val lifecycleRegistry: z_2 = z_2(state, true)

    /**
     * Lifecycle state of the host
     */
    private var currentState: q_2 = state.k

    /**
     * Upper bound for the lifecycle state of this entry
     */
    private var targetState = q_2.INITIALIZED

    /**
     * Controls the saved state of this entry
     */
    private val savedStateController = m_2(a_2(state, c_2(21, state)), 27)

    private val viewModelStore = state.l

    private val defaultViewModelProviderFactory = lazy(p_2(27))

    /**
     * Reading value here runs the lazy factory during construction, not on first use.
     */
    val viewModelProvider = defaultViewModelProviderFactory.value as a1_2

    val defaultViewModelCreationExtras by lazy(p_2(28))

    val routeId = state.m

    /**
     * Returns null without arguments; otherwise the entries are copied into the bundle from
     * b_2.F() rather than returning the stored one.
     */
    fun getArguments(): Bundle? {
        if (arguments == null) return null

        var bundle = b_2.F()
        bundle.putAll(arguments)
        return bundle
    }

    /**
     * The saved-state steps run only on the first call; later calls only reapply the lifecycle
     * bound.
     */
    fun updateLifecycleState() {
        if (!restored) {
            savedStateController.J()
            restored = true
            if (viewModelStore != null) {
                x0.c(state)
            }
            // savedState is the last property initialized, so this must not run before
            // construction finishes.
            savedStateController.K(savedState)
        }

        // The entry never goes above the lower of the two states.
        if (currentState.ordinal < targetState.ordinal) {
            // The state with the smaller ordinal is applied; on equal ordinals targetState is
            // used.
            lifecycleRegistry.g(currentState)
        } else {
            lifecycleRegistry.g(targetState)
        }
    }

    /**
     * Prints the simple name of k_2, not this class, then route id and destination.
     */
    override fun toString(): String {
        val sb: StringBuilder = StringBuilder().apply {
            append(k_2::class.simpleName)
            append("($routeId)")
            append(" destination=$destination")
        }
        return sb.toString()
    }

    private val savedState = state.n
}
