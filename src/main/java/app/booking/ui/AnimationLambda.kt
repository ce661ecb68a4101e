/*
 * Runs one of two suspend animations, chosen by kind. Kind 0 comes from the SheetConfig
 * constructor and settles the sheet's drag state through dragState.A with an AnchorSettleBlock.
 * Kind 1 comes from the DecayScrollTarget constructor and runs an exponential decay starting at
 * zero, with targetValue as the initial velocity, passing each frame to a DecayFrameCallback.
 */
package app.booking.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.foundation.MutatePriority
import androidx.compose.runtime.State
import controls.AnchorSettleBlock
import controls.DecayFrameCallback
import foundation.DecayScrollTarget
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

@Suppress("UNCHECKED_CAST")
class AnimationLambda private constructor(
    val kind: Int,
    val targetValue: Float,
    val source: Any?,
) : suspend (CoroutineScope) -> Unit {
    constructor(targetValue: Float, source: DecayScrollTarget) : this(1, targetValue, source)

    constructor(source: SheetConfig, targetValue: Float) : this(0, targetValue, source)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val sheet = source as SheetConfig
                val dragState = sheet.dragState
                val value = (dragState.g as State<*>).value
                val offset = dragState.G()
                // The target from dragState.C is used only when dragState.d accepts it; otherwise
                // the current value read from dragState.g is passed. Both branches use Default
                // mutate priority.
                val target = dragState.C(offset, targetValue, value)
                if ((dragState.d as (Any?) -> Boolean)(target)) {
                    dragState.A(target, MutatePriority.Default, AnchorSettleBlock(dragState, targetValue, null))
                } else {
                    dragState.A(value, MutatePriority.Default, AnchorSettleBlock(dragState, targetValue, null))
                }
            }

            else -> {
                // The same FloatRef is handed to the frame callback on every frame of this one
                // decay run.
                val lastValue = Ref.FloatRef()
                val animatable = Animatable(0.0f)
                val target = source as DecayScrollTarget
                animatable.animateDecay(
                    targetValue,
                    exponentialDecay(2.0f, 1.0f),
                    DecayFrameCallback(3, lastValue, target) as Animatable<Float, AnimationVector1D>.() -> Unit,
                )
            }
        }
    }
}
