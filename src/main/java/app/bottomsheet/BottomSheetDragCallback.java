/*
 * Connects a view drag to a BottomSheetBehavior. Every horizontal clamp returns the child's
 * current left edge. Vertical clamps pass the requested top to IconCache.clamp together with
 * behavior.w() and a drag range. Each new top is forwarded to behavior.t. On release, a target
 * state code (3, 4, 5 or 6) is chosen from velocity and position and handed to behavior.C. Capture
 * is refused while L is 1 or a0 is set, and for any view other than the one held in behavior.U.
 */
package app.bottomsheet;

import android.view.View;

import app.cache2.IconCache;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import draghelper.HelpIcons;

import java.lang.ref.Reference;

public final class BottomSheetDragCallback extends HelpIcons {

    public final BottomSheetBehavior behavior;

    public BottomSheetDragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int left) {
        return child.getLeft();
    }

    @Override
    public final int clampViewPositionVertical(View child, int top) {
        // behavior.w() and the drag range below are passed as the other two arguments of
        // IconCache.clamp, so both depend on the behavior's current fields.
        return IconCache.clamp(top, this.behavior.w(), getViewVerticalDragRange());
    }

    @Override
    public final int getViewVerticalDragRange() {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        return bottomSheetBehavior.I ? bottomSheetBehavior.T : bottomSheetBehavior.G;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        // Only drag state 1 does anything, and only while K is set; every other state is ignored.
        if (state == 1) {
            BottomSheetBehavior bottomSheetBehavior = this.behavior;
            if (bottomSheetBehavior.K) {
                bottomSheetBehavior.A(1);
            }
        }
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left, int top) {
        this.behavior.t(top);
    }

    @Override
    public final void onViewReleased(View released, float xvel, float yvel) {
        // 6 is the fallback: each branch below either overwrites it with 3, 4 or 5 or leaves it as
        // is, so a path that assigns nothing ends at 6.
        int targetState = 6;
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        // Zero, positive and NaN yvel all enter here, because the test is a negated less-than;
        // only a negative yvel reaches the else near the end.
        if (!(yvel < 0.0f)) {
            if (bottomSheetBehavior.I && bottomSheetBehavior.B(released, yvel)) {
                // This test is true unless horizontal speed is below vertical speed and yvel
                // exceeds d; when it is false the target is 5 outright.
                if (!(Math.abs(xvel) < Math.abs(yvel)) || !(yvel > bottomSheetBehavior.d)) {
                    int top = released.getTop();
                    int lowerLimit = bottomSheetBehavior.T;
                    // Example: w()=0 and T=500 give a midpoint of 250. A top of 100 stays in this
                    // branch and gets 3 if b is set or top lies nearer w() than E, else 6. A top
                    // of 300 gets 5.
                    if (top <= (bottomSheetBehavior.w() + lowerLimit) / 2) {
                        if (bottomSheetBehavior.b
                                || Math.abs(released.getTop() - bottomSheetBehavior.w()) < Math.abs(released.getTop() - bottomSheetBehavior.E)) {
                            targetState = 3;
                        }
                    } else {
                        targetState = 5;
                    }
                } else {
                    targetState = 5;
                }
            } else if (yvel != 0.0f && !(Math.abs(xvel) > Math.abs(yvel))) {
                int top = released.getTop();
                if (!bottomSheetBehavior.b && Math.abs(top - bottomSheetBehavior.E) < Math.abs(top - bottomSheetBehavior.G)) {
                    bottomSheetBehavior.getClass();
                } else {
                    targetState = 4;
                }
            } else {
                int top = released.getTop();
                // Zero yvel or a mostly horizontal release: with b set, the target is whichever of
                // D (3) or G (4) lies nearer to top.
                if (bottomSheetBehavior.b) {
                    if (Math.abs(top - bottomSheetBehavior.D) < Math.abs(top - bottomSheetBehavior.G)) {
                        targetState = 3;
                    } else {
                        targetState = 4;
                    }
                } else {
                    int middleOffset = bottomSheetBehavior.E;
                    if (top < middleOffset) {
                        // top itself is compared with its distance to G; for example, top=300 and
                        // G=1000 give 300 < 700, so the target is 3.
                        if (top < Math.abs(top - bottomSheetBehavior.G)) {
                            targetState = 3;
                        } else {
                            bottomSheetBehavior.getClass();
                        }
                    } else if (Math.abs(top - middleOffset) < Math.abs(top - bottomSheetBehavior.G)) {
                        bottomSheetBehavior.getClass();
                    } else {
                        targetState = 4;
                    }
                }
            }
        } else if (!bottomSheetBehavior.b) {
            int top = released.getTop();
            System.currentTimeMillis();
            bottomSheetBehavior.getClass();
            if (top <= bottomSheetBehavior.E) {
                targetState = 3;
            }
        } else {
            targetState = 3;
        }
        bottomSheetBehavior.getClass();
        // The chosen code goes to C with true as the third argument on every release.
        bottomSheetBehavior.C(released, targetState, true);
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        BottomSheetBehavior bottomSheetBehavior = this.behavior;
        int state = bottomSheetBehavior.L;
        // No view is captured while L is 1 or a0 is set.
        if (state == 1 || bottomSheetBehavior.a0) {
            return false;
        }
        // In state 3, when Y matches this pointer, a view held in V that can still scroll up
        // (canScrollVertically(-1)) keeps this callback from taking the touch.
        if (state == 3 && bottomSheetBehavior.Y == pointerId) {
            View view = null;
            Reference reference = bottomSheetBehavior.V;
            if (reference != null) {
                view = (View) reference.get();
            }
            if (view != null && view.canScrollVertically(-1)) {
                return false;
            }
        }
        System.currentTimeMillis();
        Reference reference2 = this.behavior.U;
        // Capture succeeds only for the exact view instance held in U; a null or cleared reference
        // refuses every view.
        if (reference2 == null || reference2.get() != child) {
            return false;
        }
        return true;
    }
}
