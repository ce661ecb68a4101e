package app.compose.render

import node.DrawingNode

/**
 * Interface for draw nodes capable of discarding cached state.
 */
interface ClearableDrawNode : DrawingNode {

    /**
     * Drops cached drawing so the next draw rebuilds it. DrawCacheNode also requests a redraw
     * here.
     */
    fun reset()
}
