/*
 * Produces one of three values, chosen by kind: menu data (0), a menu positioner (1), or a
 * resolved position (any other kind). Kinds 0 and 1 pass an action list to the host's executor
 * with an ActionCallback that writes into a Ref holder. The holder is read as soon as execute
 * returns, so the value must have been stored by then. Kind 1 passes a kind-2 supplier as its
 * callback, so building the positioner in turn uses the computed position.
 */
package app.menu

import anchoring.PositionResolver
import app.booking.ActionCallback
import app.layout.MenuDataBuilder
import androidx.compose.ui.layout.f0_2
import functions.Action
import kotlin.jvm.internal.Ref
import menudata.MenuData
import positioning.MenuPositioner

class ValueSupplier(
    val host: ViewHost,
    val dependencies: PositionResolver,
    val kind: Int,
) : Action {
    // kind 0 builds the menu data, kind 1 the positioner, any other kind computes the position directly
    override fun invoke(): Any {
        when (this.kind) {
            0 -> {
                val actions = this.host.dataActions
                val callback = MenuDataBuilder(10, dependencies)
                val result = Ref.ObjectRef<Any?>()
                this.host.executor.execute(
                    "dataBuilder",
                    actions,
                    ActionCallback(21, result, callback),
                )
                // An empty holder throws the same exception that reading an unset lateinit
                // property would.
                val value = result.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
                // A stored value of another type fails here with ClassCastException.
                return value as MenuData
            }
            1 -> {
                val actions = this.host.positionerActions
                val callback = ValueSupplier(host, dependencies, 2)
                val result = Ref.ObjectRef<Any?>()
                this.host.executor.execute(
                    "positioner",
                    actions,
                    ActionCallback(21, result, callback),
                )
                val value = result.element
                    ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
                return value as MenuPositioner
            }
            else -> {
                val provider = this.host.layoutProvider.get() as f0_2
                // Bounds of the layout provider, resolved through dependencies, are shifted by
                // what provider.d0 returns for 0L.
                return this.dependencies.boundsOf(provider).translate(provider.d0(0L))
            }
        }
    }
}
