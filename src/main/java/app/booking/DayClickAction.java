package app.booking;

import com.fenveza.core.model.MasterDay;
import lf.a_2;
import lf.l_2;
import qe.z0;

/**
 * Click callback that passes the day's date string to the handler. Both kinds do the same thing.
 */
public final class DayClickAction implements a_2 {
    public final int kind;
    public final l_2 handler;
    public final MasterDay day;

    public DayClickAction(l_2 handler2, MasterDay day2, int i) {
        this.kind = i;
        this.handler = handler2;
        this.day = day2;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0: {
                // The date is read when the click happens, not when the action is built.
                String dateIso = this.day.getDate();
                this.handler.invoke(dateIso);
                break;
            }
            default: {
                String dateIso2 = this.day.getDate();
                this.handler.invoke(dateIso2);
                break;
            }
        }
        return z0.a;
    }
}
