/*
 * Supplies the outbox screen's composable bodies as one function object, with variant choosing
 * what to emit. Variant 0 builds a full-screen padded column by hand. The column holds a header
 * whose back action comes from sectionData, then a loading, empty or list block chosen from
 * sectionState. Variant 1 delegates to the outbox content, and any other value to the list alone,
 * both given the same state and actions.
 */
package app.ui.content

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import dimens.screenHorizontalPadding

/**
 * sectionState supplies the loading flag and items, and sectionData supplies the actions,
 * including onBack.
 */
class SectionListLambda(
    val variant: Int,
    val sectionState: MasterOutboxUiState,
    val sectionData: OutboxActions,
) : (Composer, Int) -> Unit {

    /**
     * Takes actions before state, unlike the primary constructor, and selects variant 0, the full
     * column.
     */
    constructor(sectionData: OutboxActions, sectionState: MasterOutboxUiState) : this(0, sectionState, sectionData)

    /**
     * The third argument is accepted but not used; only variant is stored.
     */
    constructor(sectionState: MasterOutboxUiState, sectionData: OutboxActions, ignored: Int, variant: Int) :
        this(variant, sectionState, sectionData)

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                // The body may be skipped only when the low two bits of changed equal 2. The low
                // bit is also passed as the force flag.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    // Column node emitted by hand
                    val modifier = Modifier.fillMaxSize().padding(horizontal = screenHorizontalPadding)
                    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                    val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = composer.materializeModifier(modifier)
                    val factory = ComposeUiNode.Constructor
                    // Emitting a node needs an attached applier; invalidApplier throws when there
                    // is none.
                    if (composer.applier == null) {
                        invalidApplier()
                    }
                    // Creates the layout node on first insertion and reuses it on recomposition.
                    // The setters and children that follow attach to it until endNode.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(measurePolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(localMap, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(compositeKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).set(materialized, ComposeUiNode.SetModifier)
                    // The header is emitted in every state, so the back action stays reachable
                    // while loading or empty.
                    OutboxHeader(sectionData.onBack, composer, 0)
                    // Loading is checked first, so a loading state with no items shows the loader,
                    // not the empty block. The list appears only when loading is off and there is
                    // at least one item.
                    if (sectionState.loading) {
                        // Distinct replace-group keys keep the three branches from reusing each
                        // other's slots when the state changes.
                        composer.startReplaceGroup(1773599622)
                        OutboxLoading(0, composer)
                        composer.endReplaceGroup()
                    } else if (sectionState.items.isEmpty()) {
                        composer.startReplaceGroup(1773601636)
                        OutboxEmpty(0, composer)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(1773603789)
                        OutboxList(sectionState, sectionData, composer, 0)
                        composer.endReplaceGroup()
                    }
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // The delegating branches pass updateChangedFlags(1) rather than forwarding changed.
            1 -> OutboxContent(sectionState, sectionData, composer, updateChangedFlags(1))
            else -> OutboxList(sectionState, sectionData, composer, updateChangedFlags(1))
        }
    }
}
