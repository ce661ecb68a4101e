/*
 * Bundles many small callbacks into one single-argument function object. The constructor fixes an
 * integer kind and a captured target, and each invoke call casts both the argument and the target
 * to the types that kind expects before acting. Most kinds have side effects, such as setting
 * graphics layer properties, drawing, updating semantics or cancelling work, and return Unit.
 * Others return a Boolean, a String or a color. Any kind outside 0 to 25 falls through to the
 * traversal case at the end, and pairing a kind with an argument or target of another type fails
 * with ClassCastException at the cast.
 */
package app.compose.render

import android.content.res.Configuration
import android.content.res.Resources
import android.os.CancellationSignal
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.layout.a_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.h2_2
import androidx.compose.ui.platform.o2_2
import androidx.compose.ui.platform.p2_2
import androidx.compose.ui.platform.q0_2
import androidx.compose.ui.platform.s0_2
import androidx.compose.ui.platform.u2_2
import channels.SignalChannel
import app.util.hash.ColorSpace
import colorspace.ColorSpaces
import concurrent.CancellableFuture
import containers.ButtonPreviewHelper
import containers.ChatState
import containers.Resolver
import containers.ValueCallback
import actions.ActionLambda
import drawscope.CanvasScope
import drawscope.DrawContext
import events.HolderBinding
import events.ReviewButtonLambda
import graphics.AuthFlowHelper
import graphics.ColorBlack
import graphics.LayerSpec
import graphics.TextLayoutResult
import jobs.BookingCancelJob
import layer.Request
import motion.ColorComponents
import motion.GestureState
import motion.HashHelper
import node.LayoutNodeState
import node.PlacementState
import node.TrackedItem
import node.TraversalAction
import provider.FloatSupplier
import runtime.EffectScope
import runtime.Future
import runtime.MutableState
import semantics.ProfileAttributes
import semantics.ProfileEditor
import semantics.ProfileField
import semantics.ResourceSource
import sessions.Key
import tokens.Token
import transform.HierarchyManager
import traversal.TraversalScope
import kotlin.jvm.internal.Lambda

/**
 * Single-argument lambda whose body is selected by [kind]; [target] is the captured value.
 */
class DispatchLambda(
    val kind: Int,
    val target: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? = when (kind) {
        // The captured action draws first and drawContent runs after it, so the node's own content
        // is drawn over whatever the action drew.
        0 -> {
            val scope = arg as DrawContext
            (target as ActionLambda).invoke(scope)
            scope.drawContent()
            Unit
        }
        1 -> {
            val recv = arg as AuthFlowHelper
            val shadowLayer = target as ShadowGraphicsLayerElement
            // Elevation is passed through toPx before it is set, so the layer receives a pixel
            // value rather than the element's stored unit.
            recv.setShadowElevation(recv.toPx(shadowLayer.elevation))
            recv.setShape(shadowLayer.shape)
            recv.setClip(shadowLayer.clip)
            recv.setAmbientShadowColor(shadowLayer.ambientColor)
            recv.setSpotShadowColor(shadowLayer.spotColor)
            Unit
        }
        // Returns a Boolean that says whether the resolver contains the source's id.
        2 -> {
            val flag = arg as ResourceSource
            (target as Resolver).contains(flag.id)
        }
        3 -> {
            q0_2.c(arg as ResourceSource, target as Resources)
        }
        4 -> {
            val configuration = arg as Configuration
            val state = target as MutableState<Configuration>
            // A separate Configuration is built from the argument, so the stored state value is
            // unaffected if the caller later mutates the object it passed in.
            val copy = Configuration(configuration)
            AndroidCompositionLocals_androidKt.a
            state.value = copy
            Unit
        }
        5 -> {
            arg as EffectScope?
            s0_2(0, target as h2_2)
        }
        6 -> {
            // compareAndSet lets only the call that flips the flag from false to true offer to the
            // channel; while the flag stays true, further calls send nothing.
            if (o2_2.b.compareAndSet(false, true)) {
                (target as SignalChannel).offer(Unit)
            }
            Unit
        }
        7 -> {
            val canvas = arg as CanvasScope
            val labelLayer = target as p2_2
            val drawingCanvas = canvas.drawTarget().canvas()
            labelLayer.k?.invoke(drawingCanvas, canvas.drawTarget().layer as Request)
            Unit
        }
        8 -> {
            val key = arg as Key
            key.release()
            val store = target as u2_2
            val items = store.d
            val content = items.content
            val size = items.size
            // This is a linear search for the first element equal to the key, and index ends as -1
            // when none matches; for example, size 3 with no match tries 0, 1 and 2, then sets -1.
            var index = 0
            while (true) {
                if (index >= size) {
                    index = -1
                    break
                }
                if ((content[index] as TrackedItem) == key) {
                    break
                }
                index++
            }
            // Only the first match is removed, so a duplicate entry for the same key stays in the
            // list.
            if (index >= 0) {
                items.removeAt(index)
            }
            // The store's follow-up call runs only when the list is left empty, which also happens
            // when the key was not found but the list was already empty.
            if (items.size == 0) {
                store.b.a()
            }
            Unit
        }
        9 -> {
            // Only a non-null throwable cancels the signal; a null argument leaves it untouched.
            val cancellation = arg as Throwable?
            if (cancellation != null) {
                (target as CancellationSignal).cancel()
            }
            Unit
        }
        10 -> {
            val helper = arg as AuthFlowHelper
            val style = target as LayerSpec
            // Scale, alpha, elevation, rotation Z, camera distance, transform origin, shape, clip,
            // shadow colors and blend mode come from the spec, while translation Y is set to 0f
            // and the reset calls cover the properties the spec does not carry.
            helper.setScaleX(style.scaleX)
            helper.setScaleY(style.scaleY)
            helper.setAlpha(style.alpha)
            helper.resetTranslationX()
            helper.setTranslationY(0f)
            helper.setShadowElevation(style.shadowElevation)
            helper.resetRotationX()
            helper.resetRotationY()
            helper.setRotationZ(style.rotationZ)
            helper.setCameraDistance(style.cameraDistance)
            helper.setTransformOrigin(style.transformOrigin)
            helper.setShape(style.shape)
            helper.setClip(style.clip)
            helper.resetRenderEffect()
            helper.setAmbientShadowColor(style.ambientShadowColor)
            helper.setSpotShadowColor(style.spotShadowColor)
            helper.resetCompositingStrategy()
            helper.setBlendMode(style.blendMode)
            helper.resetColorFilter()
            Unit
        }
        11 -> {
            val field = (target as ProfileField).value
            ProfileAttributes.setRole(arg as ProfileEditor, field)
            Unit
        }
        12 -> {
            val known = target as String
            ProfileAttributes.setContentDescription(arg as ProfileEditor, known)
            Unit
        }
        13 -> {
            val list = arg as MutableList<Any?>
            val buffer = target as FloatSupplier
            // The supplier's value is cast to Float before it is added, and this case always
            // returns true.
            list.add(buffer.current() as Float)
            true
        }
        14 -> {
            val receiver = arg as CanvasScope
            val request = target as Request
            val clipPath = request.clipPath
            // Draws straight through unless clip and pathClip are both true and a clip path
            // exists; for example, clip true with pathClip false takes this branch and ignores
            // clipPath.
            if (!request.clip || !request.pathClip || clipPath == null) {
                request.drawLayer(receiver)
            } else {
                val drawTarget = receiver.drawTarget()
                val previousSize = drawTarget.size()
                // Canvas state is saved before clipping, and the finally block hands the size read
                // beforehand to HashHelper.restore, so that call runs even if drawLayer throws.
                drawTarget.canvas().save()
                try {
                    (drawTarget.transform as HierarchyManager).clipPath(clipPath)
                    request.drawLayer(receiver)
                } finally {
                    HashHelper.restore(drawTarget, previousSize)
                }
            }
            Unit
        }
        15 -> {
            val review = arg as ReviewButtonLambda
            val holder = target as HolderBinding
            // The holder is updated before its listener, if one is set, is called, so the listener
            // sees the already updated holder.
            holder.update(review)
            holder.listener?.invoke(review)
            Unit
        }
        // Uses an identity comparison: when the argument is the captured target itself, it prints
        // as (this) instead of through its own toString, and kinds 17 and 18 do the same for other
        // target types.
        16 -> {
            (if (arg !== target as ChatState?) arg.toString() else "(this)")
        }
        17 -> {
            (if (arg !== target as ButtonPreviewHelper?) arg.toString() else "(this)")
        }
        18 -> {
            (if (arg !== target as ValueCallback?) arg.toString() else "(this)")
        }
        19 -> {
            // Uses structural equality through equals, so two nulls compare equal and the result
            // is a Boolean.
            arg == target
        }
        20 -> {
            val clamped = arg as ColorComponents
            // Components are clamped before an Oklab color is built: v2 to 0..1, v3 and v4 to
            // -0.5..0.5, and v1, passed last, to 0..1. For example, v3 = 0.8 becomes 0.5 and v2 =
            // -0.2 becomes 0. The packed color is then converted into the captured color space.
            val packed = TextLayoutResult.color(
                clamped.v2.coerceIn(0f, 1f),
                clamped.v3.coerceIn(-0.5f, 0.5f),
                clamped.v4.coerceIn(-0.5f, 0.5f),
                clamped.v1.coerceIn(0f, 1f),
                ColorSpaces.Oklab,
            )
            ColorBlack(ColorBlack.convert(packed, target as ColorSpace))
        }
        21 -> {
            // Returns true when the argument differs from the gesture's current target state
            // value.
            arg != (target as GestureState).targetState.value
        }
        22 -> {
            val alphaState = arg as AuthFlowHelper
            val alphaModifier = target as Future<*>
            // The future's value may be any Number; for example, a Double 0.5 becomes 0.5f for the
            // alpha.
            alphaState.setAlpha((alphaModifier.value as Number).toFloat())
            Unit
        }
        23 -> {
            val cancellation = arg as Throwable?
            val job = target as BookingCancelJob
            // The awaiter is resumed with the argument and then cleared, so a later call finds
            // null and resumes nothing a second time.
            job.awaiter?.resumeWithException(cancellation)
            job.awaiter = null
            Unit
        }
        24 -> {
            val layoutNodeState = arg as LayoutNodeState
            val placementState = target as PlacementState
            // Nothing is added for a node that is not placed.
            if (layoutNodeState.isPlaced()) {
                // Dirty alignment lines are refreshed by laying out children before lineMap is
                // read, so stale values are not copied.
                if (layoutNodeState.alignmentLines().dirty) {
                    layoutNodeState.layoutChildren()
                }
                // Place explicit
                for (entry in layoutNodeState.alignmentLines().lineMap.entries as Set<Map.Entry<Any?, Any?>>) {
                    // Each line the node declares is recorded at its value against the node's
                    // inner coordinator.
                    PlacementState.addLine(
                        placementState,
                        entry.key as a_2,
                        (entry.value as Number).toInt(),
                        layoutNodeState.innerCoordinator(),
                    )
                }

                // Place inherited
                var nodeParent = layoutNodeState.innerCoordinator().wrappedBy!!
                // Walks outward through wrappedBy, from the coordinator wrapping the node's inner
                // one up to the owner's inner coordinator, adding the lines each intermediate
                // coordinator holds at their resolved positions. The owner's inner coordinator
                // must lie on this chain; otherwise a null wrappedBy fails the !! with
                // NullPointerException.
                while (nodeParent != (placementState.owner as LayoutNodeState).innerCoordinator()) {
                    // Place explicit
                    for (alignment in placementState.linesFor(nodeParent).keys as Set<a_2>) {
                        PlacementState.addLine(
                            placementState,
                            alignment,
                            placementState.positionOf(nodeParent, alignment),
                            nodeParent,
                        )
                    }

                    nodeParent = nodeParent.wrappedBy!!
                }
            }
            Unit
        }
        // Cancels the future whatever the argument is, including null, unlike kind 9, which needs
        // a non-null throwable.
        25 -> {
            arg as Throwable?
            (target as CancellableFuture<*>).cancel(false)
            Unit
        }
        else -> {
            // This is the default for every other kind: detached nodes skip their subtree, while
            // attached ones end the current target with the captured token and clear both current
            // and previous targets before traversal continues.
            val visit = arg as TraversalScope
            when {
                !visit.node.isAttached ->
                    TraversalAction.SkipSubtreeAndContinueTraversal

                else -> {
                    visit.currentTarget?.onEnded(target as Token)
                    visit.currentTarget = null
                    visit.previousTarget = null
                    TraversalAction.ContinueTraversal
                }
            }
        }
    }
}
