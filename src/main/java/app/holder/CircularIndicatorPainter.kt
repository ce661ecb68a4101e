/*
 * Draws a path built from the node list in colors, optionally shown as a rotated and trimmed
 * segment. draw rebuilds trimPath through PathNodeConverter.fill when isDirty, or only recomputes
 * the segment when needsUpdate, then clears both flags. It then paints pathCache with startPath at
 * alpha, and with endPath using strokeWidth and a cached l_2 style. updatePath either shows
 * trimPath whole or copies a segment of it into pathCache with a lazily built path measure.
 */
package app.holder

import d2.k_2
import d2.n_2
import d2.q0_2
import d2.q_2
import f2.l_2

class CircularIndicatorPainter : ReviewButtonLambda() {
    var isDirty = true
    var needsUpdate = false
    var startPath: q_2? = null
    var startFraction = 0f
    var endPath: q_2? = null
    var alpha = 1f
    var colors: List<Any?> = emptyList()
    var strokeWidth = 1f
    var colorIndex = 0
    var tickIndex = 0
    var strokeScale = 4f
    var rotation = 0f
    var isFirst = true
    var strokeStyle: l_2? = null
    val trimPath: k_2 = n_2.a()
    var pathCache: k_2 = trimPath
    var rotationOffset = 0f
    var trimEnd = 1f
    val cachedMeasure = lazy(LazyThreadSafetyMode.NONE, PathMeasureFactory.measureFactory)

    override fun draw(f: f2.f_2) {
        if (isDirty) {
            PathNodeConverter.fill(colors, trimPath)
            updatePath()
        } else if (needsUpdate) {
            updatePath()
        }
        isDirty = false
        needsUpdate = false
        startPath?.let { f2.f_2.Z(f, pathCache, it, alpha, null, 56) }
        endPath?.let { p ->
            val s = if (isFirst || strokeStyle === null) l_2(startFraction, strokeScale, colorIndex, tickIndex, null, 16).also { strokeStyle = it; isFirst = false } else strokeStyle!!
            f2.f_2.Z(f, pathCache, p, strokeWidth, s, 48)
        }
    }

    fun updatePath() {
        // Without rotation and with trimEnd at 1 the whole path is drawn, so no copy is made.
        if (rotation == 0f && trimEnd == 1f) {
            pathCache = trimPath
            return
        }
        if (pathCache == trimPath) {
            pathCache = n_2.a()
        } else {
            // Reset the reused path but keep its fill type
            val fillType = pathCache.j()
            pathCache.o()
            pathCache.h(fillType)
        }
        (cachedMeasure.value as q0_2).a(trimPath)
        val e = (cachedMeasure.value as q0_2).c()
        // With rotation 0.25, offset 0.5, trimEnd 0.9 and length 100: rs is 0.75 × 100 = 75, and
        // re is (1.4 % 1) × 100 = 40. Because rs > re, the drawn pieces are 75 to 100 and 0 to 40.
        val rs = (rotation + rotationOffset) % 1f * e
        val re = (trimEnd + rotationOffset) % 1f * e
        // A segment that wraps past the end is drawn in two parts
        if (rs > re) {
            (cachedMeasure.value as q0_2).b(rs, e, pathCache)
            (cachedMeasure.value as q0_2).b(0f, re, pathCache)
        } else {
            (cachedMeasure.value as q0_2).b(rs, re, pathCache)
        }
    }

    override fun toString(): String = trimPath.toString()
}
