/*
 * Wraps a placeable and an integer kind in a single-argument function. Its invoke casts the
 * argument to w1_2 and passes the placeable with offset 0, 0 to one of three static w1_2 calls,
 * always returning Unit.
 */
package app.compose.render

import androidx.compose.ui.layout.w1_2
import androidx.compose.ui.layout.x1_2
import kotlin.jvm.internal.Lambda

// Places the captured placeable at the origin; kind selects the placement call.
class PlacementLambda(
    val placeable: x1_2,
    val kind: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        // Kinds 1 and 3 to 6 share o, kind 2 uses z, and kind 0 and every other value use s.
        when (kind) {
            0 -> w1_2.s(arg as w1_2, placeable, 0, 0)
            1 -> w1_2.o(arg as w1_2, placeable, 0, 0)
            2 -> w1_2.z(arg as w1_2, placeable, 0, 0)
            3 -> w1_2.o(arg as w1_2, placeable, 0, 0)
            4 -> w1_2.o(arg as w1_2, placeable, 0, 0)
            5 -> w1_2.o(arg as w1_2, placeable, 0, 0)
            6 -> w1_2.o(arg as w1_2, placeable, 0, 0)
            else -> w1_2.s(arg as w1_2, placeable, 0, 0)
        }
        return Unit
    }

}
