package app.coroutine

import android.graphics.Canvas

/** An image that can draw itself onto a [Canvas]. */
interface CanvasDrawable {

    fun getPackedSize(): Long

    fun getWidth(): Int

    fun getHeight(): Int

    fun isOpaque(): Boolean

    fun draw(canvas: Canvas)
}
