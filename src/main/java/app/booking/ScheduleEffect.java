/*
 * Renders one of two views for a BookingActionRunner, chosen by which constructor built it. The
 * one-argument constructor sets kind 0, which calls y7_2.i with BookingUtilsKt.buttonContent after
 * the composer check. The two-argument constructor sets kind 1 whatever its condition, which calls
 * BookingDetailKt.statusBanner.
 */
package app.booking;

import app.booking.ui.y7_2;
import i1.b_2;
import i1.v_2;
import lf.p_2;
import qe.z0;

public final class ScheduleEffect implements p_2 {
    public final int kind;
    public final BookingActionRunner actionRunner;

    public ScheduleEffect(BookingActionRunner actionRunner, int condition) {
        this.kind = 1;
        this.actionRunner = actionRunner;
    }

    public ScheduleEffect(BookingActionRunner bookingActionRunner) {
        this.kind = 0;
        this.actionRunner = bookingActionRunner;
    }

    @Override
    public final Object invoke(Object obj, Object changedArg) {
        int i = this.kind;
        if (i != 0) {
            v_2 $composer2 = (v_2) obj;
            ((Integer) changedArg).getClass();
            BookingDetailKt.statusBanner(this.actionRunner, $composer2, b_2.q(1));
        } else {
            v_2 $composer3 = (v_2) obj;
            // Example: $changed 2 gives 2 & 3 == 2, so the second argument to C is false; 3 gives
            // true with a first argument of 1.
            int $changed = (Integer) changedArg;
            // render only when the composer asks for it, otherwise skip the group
            if ($composer3.C($changed & 1, ($changed & 3) != 2)) {
                y7_2.i(this.actionRunner, null, false, null, null, null, BookingUtilsKt.buttonContent, $composer3, 805306368, 510);
            } else {
                $composer3.w();
            }
        }
        return z0.a;
    }
}
