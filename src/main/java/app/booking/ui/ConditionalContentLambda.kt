/*
 * Composes a layout node whose child is the most recent non-null content lambda. On each
 * recomposition, content, if present, is wrapped in a remembered ContentWrapperLambda and stored
 * in a remembered MutableState, and that state keeps its value when content later becomes null.
 * The node is then emitted by hand through the composer: it is created on insert or reused
 * otherwise, and its measure policy, composition locals, compound key hash and modifier are set in
 * that order before the stored lambda runs inside it.
 */
package app.booking.ui

import androidx.compose.foundation.layout.o_2
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import animation.VisibilityScope
import composition.ComposableLambdas
import layoutsupport.KeyHashWriter
import runtimesupport.NodeSupport
import support.ModifierMaterializer
import uicore.Alignments
import uicore.Modifiers
import uinode.NodeOps

class ConditionalContentLambda(
    val content: ((Composer, Int) -> Unit)?,
    val key: Long,
) : Function3<VisibilityScope, Composer, Int, Unit> {
    override fun invoke(scope: VisibilityScope, composer: Composer, changed: Int) {
        @Suppress("UNUSED_VARIABLE")
        val spacing = LayoutDefaults.spacing
        val wrapped: ((Composer, Int) -> Unit)?
        if (content != null) {
            composer.startReplaceableGroup(-1219055576)
            // The remembered wrapper captures key and content; the two replaceable groups keep the
            // group layout stable when content switches between null and non-null.
            wrapped = ComposableLambdas.remember(-566924201, ContentWrapperLambda(0, key, content), composer)
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1218863531)
            composer.endReplaceableGroup()
            wrapped = null
        }
        // On first composition the slot holds Composer.Empty, so the state is seeded with wrapped,
        // which may itself be null.
        var remembered = composer.rememberedValue()
        if (remembered == Composer.Empty) {
            remembered = mutableStateOf(wrapped)
            composer.updateRememberedValue(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val state = remembered as MutableState<((Composer, Int) -> Unit)?>
        // Only a non-null wrapper overwrites the state, so when content turns null the node keeps
        // showing the last content it had.
        if (wrapped != null) {
            state.value = wrapped
        }

        // Layout node that hosts the latest non-null content
        val measurePolicy = o_2.d(Alignments.boxContent, false)
        val keyHash = composer.compoundKeyHash
        val locals = composer.currentCompositionLocalMap
        val modifier = ModifierMaterializer.materialize(composer, Modifiers.base)
        val factory = NodeOps.constructor
        if (composer.applier !is Applier<*>) {
            NodeSupport.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeSupport.set(composer, measurePolicy, NodeOps.setMeasurePolicy)
        NodeSupport.set(composer, locals, NodeOps.setLocals)
        val setKeyHash = NodeOps.setKeyHash
        // The key hash is written on insert, or when it differs from the slot value read here, so
        // an unchanged node skips the write.
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            KeyHashWriter.write(keyHash, composer, keyHash, setKeyHash)
        }
        NodeSupport.set(composer, modifier, NodeOps.setModifier)

        val value = state.value
        // Separate group keys for the empty and filled cases keep the slot table aligned when the
        // state flips between null and a lambda.
        if (value == null) {
            composer.startReplaceableGroup(-2101783313)
        } else {
            composer.startReplaceableGroup(-344894126)
            value.invoke(composer, 0)
        }
        composer.endReplaceableGroup()
        composer.endNode()
    }
}
