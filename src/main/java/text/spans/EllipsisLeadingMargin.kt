/*
 * A leading-margin span that reserves no width. It acts only when drawn on a layout's last line
 * and that line is ellipsized: it then translates the canvas right by the sum of paddingBefore and
 * paddingAfter for that line. For every other line, or when layout or paint is null, it returns
 * without touching the canvas.
 */
package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan
import layouts.paddingAfter
import layouts.paddingBefore

class EllipsisLeadingMargin : LeadingMarginSpan {

    override fun getLeadingMargin(last: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (layout == null || paint == null) {
            return
        }
        val line: Int = layout.getLineForOffset(start)
        // Only the layout's final line qualifies; the line is found from the start offset being
        // drawn.
        if (line != layout.lineCount - 1) {
            return
        }
        // Only an ellipsized last line is shifted.
        if (layout.getEllipsisCount(line) <= 0) {
            return
        }
        val ellipsisStart = paddingBefore(layout, line, paint)
        val lineWidth = paddingAfter(layout, line, paint)
        val totalWidth = ellipsisStart + lineWidth

        if (totalWidth == 0f) {
            return
        }

        canvas!!.translate(totalWidth, 0f)
    }
}
