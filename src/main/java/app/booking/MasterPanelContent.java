/*
 * Captures a booking, a pending flag, a weight, a modifier, a click handler and a base $changed
 * value, and calls BookingRenderer.renderBookingEntry with them when invoke runs.
 */
package app.booking;

import i1.b_2;
import i1.v_2;
import lf.l_2;
import lf.p_2;
import qe.z0;
import w1.s_2;

public final class MasterPanelContent implements p_2 {
    public final Booking booking;
    public final boolean pending;
    public final float weight;
    public final s_2 modifier;
    public final l_2 onClick;
    public final int changedBase;

    public MasterPanelContent(Booking booking2, boolean pending2, float weight2, s_2 modifier2, l_2 onClick2, int $changed) {
        this.booking = booking2;
        this.pending = pending2;
        this.weight = weight2;
        this.modifier = modifier2;
        this.onClick = onClick2;
        this.changedBase = $changed;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        v_2 $composer2 = (v_2) $composer;
        ((Integer) $changed).intValue();
        // changedBase gets its lowest bit set before b_2.q, so for example 0 becomes 1; the
        // $changed argument is only unboxed.
        BookingRenderer.renderBookingEntry(this.booking, this.pending, this.weight, this.modifier, this.onClick, $composer2, b_2.q(this.changedBase | 1));
        return z0.a;
    }
}
