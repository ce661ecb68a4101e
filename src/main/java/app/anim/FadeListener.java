/*
 * Swaps which of two views shows around one animator run, with the direction fixed at
 * construction. If showFirst is true, only the start callback acts: it shows the first view and
 * hides the second at alpha 0. Otherwise only the end callback acts: it hides the first view and
 * shows the second at full alpha.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeListener extends AnimatorListenerAdapter {
    public final boolean showFirst;
    public final View firstView;
    public final View secondView;

    public FadeListener(boolean z, View view, View view2) {
        this.showFirst = z;
        this.firstView = view;
        this.secondView = view2;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        if (this.showFirst) {
            return;
        }
        // Constant 4 is INVISIBLE and 0 is VISIBLE, so hidden views keep their layout space.
        this.firstView.setVisibility(4);
        View view = this.secondView;
        view.setAlpha(1.0f);
        view.setVisibility(0);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        if (this.showFirst) {
            this.firstView.setVisibility(0);
            View view = this.secondView;
            view.setAlpha(0.0f);
            view.setVisibility(4);
        }
    }
}
