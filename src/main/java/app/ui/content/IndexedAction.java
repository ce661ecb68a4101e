/*
 * A no-argument callback that applies a stored index to a stored target whose type depends on
 * `kindId`. Kind 0 returns a fraction of the index over the target's review count, and kind 1
 * returns a value looked up by that index. The other kinds hand the index to a handler, selector,
 * toggle callback or view model and return the unit value. The target is cast unchecked, so it
 * must match the type its kind expects.
 */
package app.ui.content;

import app.booking.MasterManualBookingActions;
import app.support.ui.TicketViewModel;
import app.work.ui.StateActionAdapter;
import app.booking.ui.lb_2;

import java.text.SimpleDateFormat;

public final class IndexedAction implements lf.a_2 {
    public final int kindId;
    public final int index;
    public final Object target;

    /**
     * Both constructors fill the same three fields and differ only in argument order.
     */
    public IndexedAction(int index, Object target, int kindId) {
        this.kindId = kindId;
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object a() {
        int kindId = this.kindId;
        qe.z0 unitValue = qe.z0.a;
        int i = this.index;
        Object obj = this.target;
        switch (kindId) {
            case 0:
                {
                    // The index is divided by the review count as a float, and the result is
                    // passed with bounds 0 and 1 to mg.b0_2.h. For example, index 3 with 4 reviews
                    // gives 0.75. An empty list returns 0 without dividing, which avoids division
                    // by zero.
                    int size = ((AccountState) obj).reviews.size();
                    SimpleDateFormat simpleDateFormat = ReviewFormatter.dateFormat;
                    return size > 0 ? mg.b0_2.h(i / ((float) size), 0.0f, 1.0f) : 0.0f;
                }
            case 1:
                return ((g3.s0_2) ((androidx.compose.foundation.text.selection.y_2) obj).e).b.d(i);
            case 2:
                ((StateActionAdapter) obj).invoke(i);
                return unitValue;
            case 3:
                {
                    lb_2 selector = (lb_2) obj;
                    // d is called only when the index differs from what e() returns, so choosing
                    // the current index again does nothing.
                    if (i != selector.e()) {
                        selector.d(i);
                    }
                    return unitValue;
                }
            case 4:
                ((MasterManualBookingActions) obj).onToggleWork.invoke(i);
                return unitValue;
            default:
                ((TicketViewModel) obj).loadPage(i);
                return unitValue;
        }
    }

    public IndexedAction(Object target, int index, int kindId) {
        this.kindId = kindId;
        this.target = target;
        this.index = index;
    }
}
