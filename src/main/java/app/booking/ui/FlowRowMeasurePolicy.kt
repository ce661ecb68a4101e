/*
 * Measures children left to right and wraps them into rows when the next child plus horizontal
 * spacing would exceed the maximum width. Measure gathers placeables into the current row, and
 * flushLine closes a row by recording its items, height and top y, advancing the total height and
 * tracking the widest row. Shared Ref counters carry this running state between the two methods.
 * The final size is the widest row and the summed heights, each raised to the minimum constraints,
 * and FlowRowPlacement receives the rows and their y positions.
 */
package app.booking.ui

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.jvm.internal.Ref

class FlowRowMeasurePolicy(
    val horizontalSpacing: Dp,
    val verticalSpacing: Dp,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints,
    ): MeasureResult {
        val lines = ArrayList<Any>()
        val lineHeights = ArrayList<Int>()
        val positions = ArrayList<Int>()
        val maxWidth = Ref.IntRef()
        val totalHeight = Ref.IntRef()
        val lineItems = ArrayList<Any>()
        val lineWidth = Ref.IntRef()
        val lineHeight = Ref.IntRef()

        for (measurable in measurables) {
            // Every child gets the parent's full constraints, so a child as wide as maxWidth ends
            // up alone in its row.
            val placeable = measurable.measure(constraints)
            // A break is considered only when the row already holds an item, so the first child of
            // a row is always accepted. Example: with maxWidth 100, spacing 8, row width 60 and a
            // child 40 wide, the sum is 108, which starts a new row.
            if (lineItems.isNotEmpty()) {
                val nextWidth = horizontalSpacing.roundToPx() + lineWidth.element + placeable.width
                if (nextWidth > constraints.maxWidth) {
                    flushLine(lines, totalHeight, this, verticalSpacing, lineItems, lineHeights, lineHeight, positions, maxWidth, lineWidth)
                }
            }
            if (lineItems.isNotEmpty()) {
                lineWidth.element += horizontalSpacing.roundToPx()
            }
            lineItems.add(placeable)
            lineWidth.element += placeable.width
            // The row height is the tallest child placed in that row so far.
            lineHeight.element = maxOf(lineHeight.element, placeable.height)
        }

        // The last row is flushed here because the loop flushes only on overflow; with no children
        // nothing is flushed and the size comes from the minimum constraints alone.
        if (lineItems.isNotEmpty()) {
            flushLine(lines, totalHeight, this, verticalSpacing, lineItems, lineHeights, lineHeight, positions, maxWidth, lineWidth)
        }

        val width = maxOf(maxWidth.element, constraints.minWidth)
        val height = maxOf(totalHeight.element, constraints.minHeight)
        return layout(width, height, emptyMap(), FlowRowPlacement(lines, this, horizontalSpacing, width, positions))
    }

    companion object {
        @JvmStatic
        fun flushLine(
            list: ArrayList<Any>,
            totalHeight: Ref.IntRef,
            scope: MeasureScope,
            spacing: Dp,
            lineItems: ArrayList<Any>,
            heights: ArrayList<Int>,
            lineHeight: Ref.IntRef,
            positions: ArrayList<Int>,
            maxWidth: Ref.IntRef,
            lineWidth: Ref.IntRef,
        ) {
            // Spacing is added only before the second and later rows, so heights 20 and 30 with
            // spacing 10 give y positions 0 and 30 and a total of 60.
            if (list.isNotEmpty()) {
                totalHeight.element += scope.run { spacing.roundToPx() }
            }
            // A copy is stored because lineItems is cleared and reused for the next row.
            list.add(lineItems.toList())
            heights.add(lineHeight.element)
            positions.add(totalHeight.element)
            totalHeight.element += lineHeight.element
            maxWidth.element = maxOf(maxWidth.element, lineWidth.element)
            lineItems.clear()
            lineWidth.element = 0
            lineHeight.element = 0
        }
    }
}
