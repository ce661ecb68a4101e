/*
 * Holds a text, a primary flag and two $changed values, and calls BookingDetailKt.statusText with
 * them when invoke runs.
 */
package app.booking;

import i1.b_2;
import i1.v_2;
import lf.p_2;
import qe.z0;

public final class TextInputEffect implements p_2 {
    public final int $$changedA;
    public final int $$changedB;
    public final boolean $isPrimary;
    public final String $text;

    public TextInputEffect(int $changed, int $changed1, String str, boolean z) {
        this.$text = str;
        this.$isPrimary = z;
        this.$$changedA = $changed;
        this.$$changedB = $changed1;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        v_2 $composer2 = (v_2) $composer;
        ((Integer) $changed).getClass();
        // The first stored value gets its lowest bit set and goes through b_2.q, while the second
        // is passed as is; for example 2 and 5 arrive as b_2.q(3) and 5.
        BookingDetailKt.statusText(this.$text, this.$isPrimary, $composer2, b_2.q(this.$$changedA | 1), this.$$changedB);
        return z0.a;
    }
}
