/*
 * Passes a booking slot's start time to a one-argument handler when invoked with no arguments.
 */
package app.booking;

import com.fenveza.core.model.BookingSlot;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BookingSlotAction implements Function0<Unit> {
    public final int kind;
    public final Function1 handler;
    public final BookingSlot slot;

    public BookingSlotAction(Function1 handler2, BookingSlot slot2, int i) {
        this.kind = i;
        this.handler = handler2;
        this.slot = slot2;
    }

    @Override
    public final Unit invoke() {
        // Both branches make the same call, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                this.handler.invoke(this.slot.getStartsAt());
                break;
            default:
                this.handler.invoke(this.slot.getStartsAt());
                break;
        }
        return Unit.INSTANCE;
    }
}
