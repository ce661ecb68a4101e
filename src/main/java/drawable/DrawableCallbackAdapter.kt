/*
 * Passes a Drawable's callbacks on to its DrawablePainter. Each invalidation updates the painter's
 * states, and scheduling requests post runnables at the given time or remove them.
 */
package drawable

import android.graphics.drawable.Drawable
import c2.e_2

class DrawableCallbackAdapter(val owner: DrawablePainter) : Drawable.Callback {
    override fun invalidateDrawable(d: Drawable) {
        owner.alphaState.let { mutableIntState ->
            val current = mutableIntState.value
            // Raising the counter changes the state value, so anything that reads it, such as the
            // painter's draw step, runs again.
            mutableIntState.value = current + 1
        }

        owner.intrinsicSizeState.value = e_2(c_2.a(owner.drawable))
    }

    override fun scheduleDrawable(d: Drawable, what: Runnable, `when`: Long) {
        c_2.a.value.postAtTime(what, `when`)
    }

    override fun unscheduleDrawable(d: Drawable, what: Runnable) {
        c_2.a.value.removeCallbacks(what)
    }
}
