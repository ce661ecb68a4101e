/*
 * A replacement span that takes zero width and draws nothing, but gives the line the paint's font
 * metrics so its height stays normal. getSize must run before heightOrThrow is read, because it
 * sets the laid-out flag and the zero width and height. It also stores the paint's metrics in
 * fontMetrics, rejects a font whose descent is not greater than its ascent, and widens the line
 * box for the span's height.
 */
package text.spans

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import preconditions.throwIllegalArgumentException
import preconditions.throwIllegalStateException

class PlaceholderSpan : ReplacementSpan() {
    private var laidOut = false
    private var height: Int = 0
    private var width: Int = 0

    internal val heightOrThrow: Int
        get() {
            if (!laidOut) {
                throwIllegalStateException("PlaceholderSpan is not laid out yet.")
            }
            return height
        }

    lateinit var fontMetrics: Paint.FontMetricsInt
        private set

    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?
    ): Int {
        laidOut = true
        val textSizeInPx = paint.textSize

        fontMetrics = paint.fontMetricsInt
        // For example, ascent -10 with descent 12 passes (height 22), while ascent -10 with
        // descent -10 fails.
        if (fontMetrics.descent <= fontMetrics.ascent) {
            // Fail early on fonts with a zero or negative line height.
            throwIllegalArgumentException(
                "Invalid fontMetrics: line height can not be negative."
            )
        }
        width = ceil(0f).toInt()
        height = ceil(0f).toInt()

        fm?.let {
            it.ascent = fontMetrics.ascent
            it.descent = fontMetrics.descent
            it.leading = fontMetrics.leading

            // Adjusts the ascent to match the height of the span.
            if (it.ascent > -heightOrThrow) {
                it.ascent = -heightOrThrow
            }
            // Top and bottom widen, if needed, to cover the ascent and descent just set.
            it.top = min(fontMetrics.top, it.ascent)
            it.bottom = max(fontMetrics.bottom, it.descent)
        }

        if (!laidOut) {
            throwIllegalStateException("PlaceholderSpan is not laid out yet.")
        }
        return width
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) = Unit
}
