/*
 * Holds three untyped arguments, a long and a base $changed value, and makes one composable call
 * with them when invoke runs. The kind set at construction decides how the three objects are cast.
 * Kinds 0 and 1 treat them as a booking, a text plan and text styles and call
 * BookingRenderer.renderBookingLabels. Any other kind treats them as an i2.b_2, a String and an
 * s_2 and calls i5.a.
 */
package app.booking;

import app.booking.ui.i5;
import i1.b_2;
import i1.v_2;
import lf.p_2;
import qe.z0;
import w1.s_2;

public final class BoardActionEffect implements p_2 {
    public final int kind;
    /**
     * first, second and third must hold the types that the chosen kind casts them to, or invoke
     * throws ClassCastException.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final long value;
    /**
     * Stored unchanged; invoke sets its lowest bit before passing it through b_2.q, so for example
     * 6 becomes 7.
     */
    public final int changedBase;

    public BoardActionEffect(Object obj, Object obj2, Object obj3, long j, int $changed, int condition) {
        this.kind = condition;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.value = j;
        this.changedBase = $changed;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        // Kinds 0 and 1 run identical calls; only values other than 0 and 1 reach the default
        // branch.
        switch (this.kind) {
            case 0: {
                Booking booking = (Booking) this.first;
                BoardCardTextPlan boardCardTextPlan = (BoardCardTextPlan) this.second;
                BoardCardTextStyles boardCardTextStyles = (BoardCardTextStyles) this.third;
                long j = this.value;
                v_2 $composer2 = (v_2) $composer;
                ((Integer) $changed).intValue();
                BookingRenderer.renderBookingLabels(booking, boardCardTextPlan, boardCardTextStyles, j, $composer2, b_2.q(this.changedBase | 1));
                break;
            }
            case 1: {
                Booking booking2 = (Booking) this.first;
                BoardCardTextPlan boardCardTextPlan2 = (BoardCardTextPlan) this.second;
                BoardCardTextStyles boardCardTextStyles2 = (BoardCardTextStyles) this.third;
                long j2 = this.value;
                v_2 $composer3 = (v_2) $composer;
                ((Integer) $changed).intValue();
                BookingRenderer.renderBookingLabels(booking2, boardCardTextPlan2, boardCardTextStyles2, j2, $composer3, b_2.q(this.changedBase | 1));
                break;
            }
            default: {
                i2.b_2 buttonStyle = (i2.b_2) this.first;
                String str = (String) this.second;
                s_2 modifier = (s_2) this.third;
                long j3 = this.value;
                v_2 $composer4 = (v_2) $composer;
                ((Integer) $changed).getClass();
                i5.a(buttonStyle, str, modifier, j3, $composer4, b_2.q(this.changedBase | 1));
                break;
            }
        }
        return z0.a;
    }
}
