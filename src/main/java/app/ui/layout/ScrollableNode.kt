/*
 * Keeps a scroll delegate and a policy node attached and in step with this node's settings.
 * onAttach computes the effective reverse flag, attaches the policy node through updateDelegate
 * and creates the ScrollDelegateNode once; updateParams and onLocalsChanged store new settings,
 * swap the policy node when needed and push current values to the delegate. With lookahead enabled
 * the lookahead policy is used instead of the measure policy. reversedLayout is derived from
 * layout direction, orientation and reverseScrolling, and onUpdateLayout reapplies the parameters
 * when it flips.
 */
package app.ui.layout

import direction.LayoutDirectionArg
import fieldstate.ObserveBlock
import gestures.FlingSettings
import gestures.ScrollAxis
import gestures.ScrollDelegateNode
import gestures.ScrollStateHolder
import interaction.StateCollector
import node.LocalsConsumer
import node.NodeDelegator
import node.NodeHandle
import node.NodeHelpers
import node.ReadsObserver

class ScrollableNode : NodeDelegator(), LocalsConsumer, ReadsObserver {
    var reverseScrolling: Boolean = false
    var snapConfig: FlingSettings? = null
    var flingConfig: StateCollector? = null
    var lookaheadEnabled: Boolean = false
    var measurePolicy: SectionContent? = null
    /**
     * Built in onAttach only while null, so one ScrollDelegateNode is reused across attaches.
     */
    var delegate: ScrollDelegateNode? = null
    /**
     * Policy node currently attached as a delegate; cleared whenever the policy or locals change
     * so updateDelegate attaches a fresh one.
     */
    var activeNode: NodeHandle? = null
    /**
     * Last value read from ApiHolderLocals.local, compared in onLocalsChanged to skip work when
     * unchanged.
     */
    var localValue: ApiHolder? = null
    var lookaheadPolicy: SectionContent? = null
    /**
     * Effective reverse flag from shouldReverse, not the raw reverseScrolling setting.
     */
    var reversedLayout: Boolean = false
    var scrollConfig: ScrollStateHolder? = null
    var orientation: ScrollAxis? = null
    var enabled: Boolean = false

    /**
     * Comparing with the cached flag means parameters are pushed only when a direction change
     * actually flips the result.
     */
    override fun onUpdateLayout() {
        val reverse = shouldReverse()
        if (reversedLayout != reverse) {
            reversedLayout = reverse
            val scrollConfig = this.scrollConfig
            val orientation = this.orientation
            val lookahead = lookaheadEnabled
            val policy = measurePolicy
            val enabled = this.enabled
            val reverseScrolling = this.reverseScrolling
            // Passes current values back, so the policy compares equal and mainly the reverse flag
            // and delegate update take effect.
            updateParams(policy, snapConfig, orientation, scrollConfig, flingConfig, lookahead, enabled, reverseScrolling)
        }
    }

    override fun isLookingAhead(): Boolean {
        return false
    }

    override fun onAttach() {
        // Computed before the delegate is built so a new ScrollDelegateNode starts with the right
        // direction.
        reversedLayout = shouldReverse()
        updateDelegate()
        // Guards against building a second ScrollDelegateNode when the node is attached again.
        if (delegate == null) {
            val scrollConfig = this.scrollConfig
            val policy = if (lookaheadEnabled) lookaheadPolicy else measurePolicy
            val snapConfig = this.snapConfig
            val orientation = this.orientation
            val enabled = this.enabled
            val reversed = reversedLayout
            val flingConfig = this.flingConfig
            val node = ScrollDelegateNode(policy, snapConfig, orientation, scrollConfig, flingConfig, enabled, reversed)
            attachDelegate(node)
            delegate = node
        }
    }

    override fun onDetach() {
        // The delegate field is left set, so a later onAttach reuses it instead of building
        // another.
        val node = activeNode
        if (node != null) {
            detachNode(node)
        }
    }

    fun updateDelegate() {
        val node = activeNode
        // With no active node, the policy is picked by lookahead mode and its node attached once;
        // an active node that was detached is reattached.
        if (node == null) {
            if (lookaheadEnabled) {
                // In lookahead mode, reads made by ObserveBlock are observed for this node before
                // the policy is picked.
                NodeHelpers.observeReads(this, ObserveBlock(22, this))
            }
            val policy: SectionContent?
            if (lookaheadEnabled) {
                policy = lookaheadPolicy
            } else {
                policy = measurePolicy
            }
            if (policy != null) {
                val policyNode = policy.node
                // A policy node that is already attached is not attached again and does not become
                // activeNode.
                if (!policyNode.node.attached) {
                    attachDelegate(policyNode)
                    activeNode = policyNode
                }
            }
        } else if (!node.node.attached) {
            attachDelegate(node)
        }
    }

    override fun onLocalsChanged() {
        val value = NodeHelpers.currentValueOf(this, ApiHolderLocals.local) as ApiHolder?
        if (value != localValue) {
            localValue = value
            // Clearing lookaheadPolicy and activeNode makes updateDelegate choose the policy anew.
            lookaheadPolicy = null
            val node = activeNode
            if (node != null) {
                detachNode(node)
            }
            activeNode = null
            updateDelegate()
            val delegate = this.delegate
            if (delegate != null) {
                val scrollConfig = this.scrollConfig
                val orientation = this.orientation
                val policy = if (lookaheadEnabled) lookaheadPolicy else measurePolicy
                val enabled = this.enabled
                val reversed = reversedLayout
                delegate.update(policy, snapConfig, orientation, scrollConfig, flingConfig, enabled, reversed)
            }
        }
    }

    // Reverses the scroll direction unless a right-to-left layout on a non-vertical axis flips it back.
    fun shouldReverse(): Boolean {
        val ltr = LayoutDirectionArg.Ltr
        // Before attach the direction is taken as left-to-right.
        val direction = if (attached) NodeHelpers.requireLayoutNode(this).layoutDirection else ltr
        val orientation = this.orientation
        val reverse = reverseScrolling
        val notReversed = !reverse
        // Example: reverseScrolling false yields true for left-to-right layouts and vertical axes,
        // but false for a non-vertical axis in right-to-left.
        if (direction == LayoutDirectionArg.Rtl && orientation != ScrollAxis.Vertical) {
            return reverse
        }
        return notReversed
    }

    fun updateParams(
        policy: SectionContent?,
        snapConfig: FlingSettings?,
        orientation: ScrollAxis?,
        scrollConfig: ScrollStateHolder?,
        flingConfig: StateCollector?,
        lookaheadEnabled: Boolean,
        enabled: Boolean,
        reverseScrolling: Boolean
    ) {
        this.scrollConfig = scrollConfig
        this.orientation = orientation
        // Starts true and is cleared below when the policy is unchanged.
        var policyChanged = true
        val lookaheadChanged: Boolean
        if (this.lookaheadEnabled != lookaheadEnabled) {
            this.lookaheadEnabled = lookaheadEnabled
            lookaheadChanged = true
        } else {
            lookaheadChanged = false
        }
        if (measurePolicy != policy) {
            measurePolicy = policy
        } else {
            policyChanged = false
        }
        // The policy node is swapped when lookahead mode changes, or when the measure policy
        // changed with lookahead off; a new measure policy in lookahead mode keeps the current
        // node.
        if (lookaheadChanged || policyChanged && !lookaheadEnabled) {
            val node = activeNode
            if (node != null) {
                detachNode(node)
            }
            activeNode = null
            updateDelegate()
        }
        this.enabled = enabled
        this.reverseScrolling = reverseScrolling
        this.snapConfig = snapConfig
        this.flingConfig = flingConfig
        // Recomputed after reverseScrolling is stored, because shouldReverse reads that field.
        val reversed = shouldReverse()
        reversedLayout = reversed
        val delegate = this.delegate
        if (delegate != null) {
            // The delegate gets the recomputed flag and the policy matching the current lookahead
            // mode.
            delegate.update(
                if (this.lookaheadEnabled) lookaheadPolicy else measurePolicy,
                snapConfig,
                orientation,
                scrollConfig,
                flingConfig,
                enabled,
                reversed
            )
        }
    }
}
