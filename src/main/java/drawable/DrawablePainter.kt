package drawable

import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.os.Build
import c2.e_2
import d2.d_2
import d2.o_2
import f2.f_2
import i1.t3_2
import kotlin.math.roundToInt
import s3.p_2

/**
 * A painter which draws an Android [Drawable] and supports [Drawable]s which implement the
 * [Animatable] interface.
 *
 * @param drawable the [Drawable] to draw.
 */
class DrawablePainter(val drawable: Drawable): i2.b_2(), t3_2 {
    /**
     * Invalidation counter; only read in draw so each bump triggers a redraw.
     */
    val alphaState = i1.b_2.l(0)

    val intrinsicSizeState = i1.b_2.l(e_2(c_2.a(drawable)))
    val callback by lazy {
        DrawableCallbackAdapter(this)
    }

    init {
        // A negative intrinsic dimension means none, so the bounds are then left as they were.
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override fun a(alpha: kotlin.Float): Boolean {
        // Maps 0..1 to 0..255, e.g. 0.5 → 127.5 → 128; out-of-range input is clamped.
        drawable.alpha = (alpha * 255).roundToInt().coerceIn(0, 255)
        return true
    }

    /**
     * The callback is attached before start so the first animation frames can invalidate and
     * schedule.
     */
    override fun d() {
        callback.let { callback ->
            drawable.callback = callback
        }
        drawable.setVisible(true, true)
        if (drawable is Animatable) drawable.start()
    }

    /**
     * Undoes d in reverse order: stop, hide, then detach the callback.
     */
    override fun c() {
        if (drawable is Animatable) drawable.stop()
        drawable.setVisible(false, false)
        drawable.callback = null
    }

    /**
     * Releases the same way as c.
     */
    override fun b() {
        c()
    }

    override fun e(colorFilter: o_2?): Boolean {
        drawable.setColorFilter(colorFilter?.a)
        return true
    }

    override fun f(layoutDirection: p_2) {
        // Ordinals 0 and 1 map to View's LTR (0) and RTL (1); any other ordinal throws.
        val direction = when (layoutDirection.ordinal) {
            0 -> 0
            1 -> 1
            else -> throw b3.e_2()
        }
        drawable.setLayoutDirection(direction)
    }

    override fun h() = intrinsicSizeState.value.a

    override fun i(pdScope: f_2) {
        // Each draw reads the counter; the size of pdScope decides scaling or bounds.
        val canvas = pdScope.V0().p()
        // Reading the counter redraws whenever the Drawable invalidates itself.
        alphaState.value

        try {
            // Since we can mutate the Canvas, save its state before continuing.
            canvas.d()
            if (Build.VERSION.SDK_INT in 28..30 && drawable is AnimatedImageDrawable) {
                // Resizing bounds of AnimatedImageDrawable scales the content by holding a
                // reference to its internal HW Canvas and draws via that. To ensure the contents
                // draw correctly, we need to scale the Canvas instead.
                canvas.a(
                    e_2.d(pdScope.c()) / e_2.d(h()),
                    e_2.b(pdScope.c()) / e_2.b(h()),
                )
            } else {
                // Bounds track the draw size, rounded, e.g. 99.6 x 50.4 → 100 x 50.
                drawable.setBounds(
                    0,
                    0,
                    e_2.d(pdScope.c()).roundToInt(),
                    e_2.b(pdScope.c()).roundToInt()
                )
            }
            drawable.draw(d_2.a(canvas))
        } finally {
            // Restore the Canvas's state in a finally block in case the draw() call throws
            // an exception.
            canvas.n()
        }
    }
}
