/*
 * Supplies values for lazy fields: kind 0 wraps a new Android PathMeasure in m_2, and any other
 * kind yields Unit.
 */
package app.holder

import android.graphics.PathMeasure
import d2.m_2

class PathMeasureFactory(private val kind: Int) : () -> Any {
    companion object { val measureFactory = PathMeasureFactory(0); val emptyFactory = PathMeasureFactory(1) }
    override fun invoke(): Any = when (kind) {
        0 -> m_2(PathMeasure())
        else -> Unit
    }
}
