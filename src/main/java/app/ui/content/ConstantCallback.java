/*
 * A no-argument callback that passes one fixed value, chosen by `kind`, to the stored one-argument
 * callback and then returns the unit value. Kinds 0 to 2 send review filters and kinds 3 and 4
 * send TRUE and FALSE. Kinds 5 and 6 send a z4_2 built with 1 or 0, kind 7 sends UPCOMING, and any
 * other kind sends HISTORY.
 */
package app.ui.content;

import app.bookings.BookingFilter;
import app.booking.ui.z4_2;

public final class ConstantCallback implements lf.a_2 {
    public final int kind;
    public final lf.l_2 callback;

    /**
     * Nothing checks `kind`, so negative or too-large values quietly reach the HISTORY branch.
     */
    public ConstantCallback(int kind, lf.l_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final Object a() {
        int kind = this.kind;
        qe.z0 unitValue = qe.z0.a;
        lf.l_2 function1 = this.callback;
        // Each call invokes the callback exactly once; kinds 5 and 6 build a new z4_2 on every
        // call instead of reusing one.
        switch (kind) {
            case 0:
                function1.invoke(ReviewFilter.ALL);
                return unitValue;
            case 1:
                function1.invoke(ReviewFilter.FIVE);
                return unitValue;
            case 2:
                function1.invoke(ReviewFilter.FOUR);
                return unitValue;
            case 3:
                function1.invoke(Boolean.TRUE);
                return unitValue;
            case 4:
                function1.invoke(Boolean.FALSE);
                return unitValue;
            case 5:
                function1.invoke(new z4_2(1));
                return unitValue;
            case 6:
                function1.invoke(new z4_2(0));
                return unitValue;
            case 7:
                function1.invoke(BookingFilter.UPCOMING);
                return unitValue;
            default:
                function1.invoke(BookingFilter.HISTORY);
                return unitValue;
        }
    }
}
