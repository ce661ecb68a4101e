/*
 * Implements one function object whose behaviour depends on an integer fixed at construction.
 * invoke casts its argument to the type the chosen case expects. It then returns a derived value,
 * Unit for cases that only act, or the argument unchanged for any other id. The cases cover a
 * status log, context unwrapping, navigation helpers, a seekable-transition duration update, and
 * paired converters between geometry or unit types and animation vectors. An argument of the wrong
 * type for the id fails at the cast.
 */
package app.push

import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.animation.core.SeekableStateObserver
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.SeekableTransitionStateTotalDurationChanged
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavControllerViewModel
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptionsBuilder
import kotlin.math.roundToLong
import ru.cyvinia.messaginglibrary.Status

/** Single-argument function whose behaviour is selected by [id]. */
class LambdaDispatcher(
    private val id: Int
) : (Any?) -> Any?
{
    /**
     * Each branch's last expression is the function result, and any id outside 0 to 28 returns p0
     * as it is.
     */
    override fun invoke(p0: Any?): Any? {
        return when (id) {
            0 -> {
                val status = p0 as Status
                Log.i("ServicePush", "Pushed status=$status")
                Unit
            }
            1 -> {
                val context = p0 as Context
                // Unwraps only one level, returning the base context of a wrapper or null for any
                // other context.
                if (context is ContextWrapper) context.baseContext else null
            }
            2 -> {
                val context = p0 as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            3 -> {
                // The creation extras are only type-checked, and the view model is built without
                // them.
                p0 as CreationExtras
                NavControllerViewModel()
            }
            // Null when the destination has no parent graph.
            4 -> (p0 as NavDestination).parent
            5 -> {
                val destination = p0 as NavDestination
                // Resolves a graph to its start destination, while a plain destination yields
                // null.
                if (destination is NavGraph) destination.findNode(destination.startDestinationId) else null
            }
            6 -> {
                (p0 as NavOptionsBuilder).launchSingleTop = true
                Unit
            }
            7 -> {
                p0 as AnimationScope<*, *>
                Unit
            }
            8 -> {
                val state = p0 as SeekableTransitionState<*>
                // The duration is read before and after recalculation so that only a real change
                // touches the running animation.
                val previousDuration = state.totalDurationNanos
                SeekableStateObserver.observeReads(
                    state,
                    SeekableTransitionStateTotalDurationChanged,
                    state.recalculateTotalDurationNanos
                )
                val newDuration = state.totalDurationNanos
                if (previousDuration != newDuration) {
                    val animation = state.currentAnimation
                    if (animation != null) {
                        // When progress already exceeds the new total, all animations are ended
                        // rather than shortened.
                        if (animation.progressNanos > newDuration) {
                            state.endAllAnimations()
                        } else {
                            animation.durationNanos = newDuration
                            if (animation.initialVelocity == null) {
                                // With no initial velocity, the spec duration covers the remaining
                                // fraction: a start[0] of 0.25 and a total of 1,000,000,000 ns
                                // give (1 − 0.25) × 1e9 = 750,000,000 ns.
                                animation.animationSpecDuration =
                                    ((1.0 - animation.start[0]) * state.totalDurationNanos).roundToLong()
                            }
                        }
                    } else if (newDuration != 0L) {
                        // With no running animation, only a nonzero new duration makes the state
                        // seek again, and a zero duration leaves it alone.
                        state.seekToFraction()
                    }
                }
                Unit
            }
            9 -> {
                (p0 as () -> Any?).invoke()
                Unit
            }
            // Cases 10 to 27 convert values to and from animation vectors, and each pair
            // round-trips except where rounding or clamping applies.
            10 -> AnimationVector1D(p0 as Float)
            11 -> AnimationVector1D((p0 as Int).toFloat())
            // toInt truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
            12 -> (p0 as AnimationVector1D).value.toInt()
            13 -> AnimationVector1D((p0 as Dp).value)
            14 -> Dp((p0 as AnimationVector1D).value)
            15 -> {
                val offset = p0 as DpOffset
                AnimationVector2D(offset.x.value, offset.y.value)
            }
            16 -> {
                val vector = p0 as AnimationVector2D
                DpOffset(Dp(vector.v1), Dp(vector.v2))
            }
            17 -> {
                val size = p0 as Size
                AnimationVector2D(size.width, size.height)
            }
            18 -> {
                val vector = p0 as AnimationVector2D
                Size(vector.v1, vector.v2)
            }
            19 -> {
                val offset = p0 as Offset
                AnimationVector2D(offset.x, offset.y)
            }
            20 -> {
                val vector = p0 as AnimationVector2D
                Offset(vector.v1, vector.v2)
            }
            21 -> {
                val offset = p0 as IntOffset
                AnimationVector2D(offset.x.toFloat(), offset.y.toFloat())
            }
            22 -> {
                val vector = p0 as AnimationVector2D
                // Math.round rounds halves upward, so 1.5 becomes 2 and -1.5 becomes -1.
                IntOffset(Math.round(vector.v1), Math.round(vector.v2))
            }
            23 -> {
                val size = p0 as IntSize
                AnimationVector2D(size.width.toFloat(), size.height.toFloat())
            }
            24 -> {
                val vector = p0 as AnimationVector2D
                // Sizes cannot be negative, so clamp both dimensions at zero.
                IntSize(Math.round(vector.v1).coerceAtLeast(0), Math.round(vector.v2).coerceAtLeast(0))
            }
            25 -> {
                val rect = p0 as Rect
                // The edges map in left, top, right, bottom order to v1 through v4, and case 26
                // reads them back in the same order.
                AnimationVector4D(rect.left, rect.top, rect.right, rect.bottom)
            }
            26 -> {
                val vector = p0 as AnimationVector4D
                Rect(vector.v1, vector.v2, vector.v3, vector.v4)
            }
            // Unlike case 12, this returns the raw Float with no truncation.
            27 -> (p0 as AnimationVector1D).value
            28 -> SaveableStateHolderImpl(p0 as MutableMap<Any, Map<String, List<Any?>>>)
            else -> p0
        }
    }
}
