/*
 * Offsets a view against a change in its layout position during an animation. e records the view's
 * screen Y before the change. g measures the Y afterwards and translates the view by the
 * difference. f recomputes that translation from startOffset toward 0 on each progress call, and d
 * resets it to zero at the end.
 */
package app.bottomsheet;

import android.view.View;

import androidx.core.view.a2_2;
import androidx.core.view.e3_2;
import androidx.core.view.j2_2;

import anim.Interpolation;

import graphics.InsetBounds;

import java.util.Iterator;
import java.util.List;

public final class ViewOffsetAnimationCallback extends a2_2 {
    public int initialScreenY;
    public int startOffset;
    public final int[] screenLocation = new int[2];
    public final View view;

    public ViewOffsetAnimationCallback(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final void d(j2_2 animation) {
        this.view.setTranslationY(0.0f);
    }

    @Override
    public final void e() {
        View view = this.view;
        int[] location = this.screenLocation;
        view.getLocationOnScreen(location);
        this.initialScreenY = location[1];
    }

    @Override
    public final e3_2 f(e3_2 insets, List list) {
        Iterator it = list.iterator();
        while (true) {
            if (it.hasNext()) {
                j2_2 animation = (j2_2) it.next();
                if ((animation.a.d() & 8) != 0) {
                    // Only the first animation in the list whose a.d() has bit 8 set drives the
                    // translation; its a.c() is passed with startOffset and 0 to
                    // Interpolation.lerp.
                    this.view.setTranslationY(Interpolation.lerp(animation.a.c(), this.startOffset, 0));
                    break;
                }
            } else {
                break;
            }
        }
        return insets;
    }

    @Override
    public final InsetBounds g(j2_2 animation, InsetBounds bounds) {
        View view = this.view;
        int[] location = this.screenLocation;
        view.getLocationOnScreen(location);
        // Example: e saw Y=800 and the view now sits at 500, so startOffset is 300. If e has not
        // run, initialScreenY is still 0.
        int screenY = location[1];
        // Shift the view back to where it sat before the animation started.
        view.setTranslationY(this.startOffset = this.initialScreenY - screenY);
        return bounds;
    }
}
