/*
 * Implements a two-argument callable whose invoke chooses one of four renderings by mode. In modes
 * 0, 2 and 3 it passes headerId, onHeaderClick and the composer to ValueLabel, ValueSelector or
 * ValueSection. In mode 1 it calls onHeaderClick on headerId to get text and passes that text to
 * d1.ma_2.b. Every branch returns qe.z0.a.
 */
package app.schedule;

import app.membership.MembershipComponents;
import app.support.ui.StateScreens;

public final class BookingHeaderContent implements lf.p_2 {
    public final lf.l_2 onHeaderClick;
    public final int headerId;
    public final int mode;

    /**
     * Fixes mode at 1, so this instance always takes the text branch of invoke.
     */
    public BookingHeaderContent(int i, lf.l_2 function1) {
        this.mode = 1;
        this.onHeaderClick = function1;
        this.headerId = i;
    }

    /**
     * Only i3 decides the branch, and i2 is not kept.
     */
    public BookingHeaderContent(int i, lf.l_2 function1, int i2, int i3) {
        this.mode = i3;
        this.headerId = i;
        this.onHeaderClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Number) obj2).intValue();
                ScheduleBreakContentKt.ValueLabel(this.headerId, this.onHeaderClick, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
            case 1:
                i1.v_2 composer = (i1.v_2) obj;
                int changed = ((Integer) obj2).intValue();
                // The body runs only when composer.C accepts the low bit of changed and the test
                // that the two low bits are not 2; for example, changed = 2 gives false as the
                // second argument. Otherwise composer.w is called instead.
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    Integer num = this.headerId;
                    // Here onHeaderClick maps the boxed headerId to a String, and a non-String
                    // result fails the cast.
                    d1.ma_2.b((String) this.onHeaderClick.invoke(num), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.w();
                }
                return qe.z0.a;
            case 2:
                ((Number) obj2).intValue();
                MembershipComponents.ValueSelector(this.headerId, this.onHeaderClick, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
            default:
                ((Number) obj2).intValue();
                StateScreens.ValueSection(this.headerId, this.onHeaderClick, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
        }
    }
}
