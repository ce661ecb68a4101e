package app.booking;

import com.fenveza.core.model.BookingSlot;
import lf.a_2;
import lf.l_2;
import qe.z0;

/**
 * Click callback that passes the slot's start time to the handler. Both kinds do the same thing,
 * and the time is read at click time.
 */
public final class BookingSlotAction implements a_2 {
    public final int kind;
    public final l_2 handler;
    public final BookingSlot slot;

    public BookingSlotAction(l_2 handler2, BookingSlot slot2, int i) {
        this.kind = i;
        this.handler = handler2;
        this.slot = slot2;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                this.handler.invoke(this.slot.getStartsAt());
                break;
            default:
                this.handler.invoke(this.slot.getStartsAt());
                break;
        }
        return z0.a;
    }
}
