/*
 * Caches the outcome of a user draw block and replays it on each draw until something invalidates
 * it. The first draw after a reset clears the cache, runs the block under read observation so
 * reads can trigger invalidation, and requires the block to have set drawResult. Later draws reuse
 * that result. Every detach, remeasure, invalidation or reset hook except onNodeAttached clears
 * the cache and requests a redraw.
 */
package app.compose.render

import app.http.ExceptionAggregator

import metrics.Density
import metrics.LayoutDirectionArg

import node.CancellableJob
import node.NodeHelpers
import node.ValidationResult

import tree.TreeNode

import util.HashHelper

/**
 * Draw node that redraws using cached drawing commands managed by [drawCache].
 */
class DrawCacheNode(
    val drawCache: DrawScopeState,
    var drawBlock: (DrawScopeState) -> Unit
) : TreeNode(),
    ClearableDrawNode,
    CancellableJob,
    LayoutDensityProvider {

    /**
     * False means the cached result must be rebuilt on the next draw.
     */
    var drawn: Boolean = false

    /**
     * Links the cache back to this node before any draw can use it.
     */
    init {
        drawCache.owner = this
    }

    override fun onDetach() {
        reset()
    }

    /**
     * Clears the cached result and requests a redraw, which forces draw to run the block again.
     */
    override fun reset() {
        drawn = false
        drawCache.drawResult = null
        NodeHelpers.invalidateDraw(this)
    }

    override val density: Density
        get() = NodeHelpers.requireHost(this).density
    override val layoutDirection: LayoutDirectionArg
        get() = NodeHelpers.requireHost(this).layoutDirection
    /**
     * Reads the size of the layer found with flag 128.
     */
    override val size: Long
        get() = ExceptionAggregator.toSize(NodeHelpers.requireLayer(this, 128).size)

    override fun draw(scope: ValidationResult) {
        if (!drawn) {
            drawCache.drawResult = null
            NodeHelpers.observeReads(this, BlockLambda(0, this, drawCache))
            if (drawCache.drawResult == null) {
                // A block that never set drawResult is a usage error and fails here instead of
                // drawing nothing.
                throw HashHelper.newException("DrawResult not defined, did you forget to call onDraw?")
            }
            drawn = true
        }
        val drawResult = drawCache.drawResult!!
        (drawResult.value as (ValidationResult) -> Any?).invoke(scope)
    }

    override fun onRemeasured() {
        reset()
    }

    override fun onInvalidated() {
        reset()
    }

    override fun onNodeAttached() {}

    override fun onNodeDetached() {
        reset()
    }

    override fun onReset() {
        reset()
    }
}
