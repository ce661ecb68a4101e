/*
 * Base for layout steps with fixed offsets. Subclasses must implement applyLayout and may override
 * measure, which returns null by default. toString reports the concrete class name.
 */
package ui.layout

import androidx.compose.foundation.text.selection.y_2
import i1.c_2
import i1.f4_2
import i1.s3_2

abstract class LayoutModifier(val offsetX: Int = 0, val offsetY: Int = 0) {
    open fun measure(selection: y_2): i1.a_2? = null
    abstract fun applyLayout(selection: y_2, container: c_2, writer: f4_2, target: s3_2, job: LoadMembershipsJob)
    final override fun toString(): String = this::class.simpleName ?: ""
}
