/*
 * Draws y7_2.i content for a sync owner, passing the content lambda and !owner.isSyncing, and
 * picks motionSpec1 for kind 0 or motionSpec4 for any other kind.
 */
package app.theme;

import app.booking.ui.y7_2;

import i1.v_2;

import lf.a_2;
import lf.p_2;

import qe.z0;

public final class ThemeSwitchLambda implements p_2 {
    public final a_2 contentLambda;
    public final int kind;
    public final SyncState owner;

    public ThemeSwitchLambda(a_2 contentLambda, SyncState owner, int kind) {
        this.kind = kind;
        this.contentLambda = contentLambda;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                v_2 $composer = (v_2) p1;
                int $changed = (Integer) p2;
                // The low two bits of $changed decide the second argument to C: a value of 2 gives
                // false, while 0, 1 or 3 give true. When C returns false, w() is called instead of
                // y7_2.i.
                if ($composer.C(1 & $changed, ($changed & 3) != 2)) {
                    y7_2.i(this.contentLambda, null, !this.owner.isSyncing, null, null, null, MotionSpecs.motionSpec1, $composer, 805306368, 506);
                } else {
                    $composer.w();
                }
                return z0.a;
            default:
                v_2 $composer2 = (v_2) p1;
                int $changed2 = (Integer) p2;
                if ($composer2.C(1 & $changed2, ($changed2 & 3) != 2)) {
                    y7_2.i(this.contentLambda, null, !this.owner.isSyncing, null, null, null, MotionSpecs.motionSpec4, $composer2, 805306368, 506);
                } else {
                    $composer2.w();
                }
                return z0.a;
        }
    }
}
