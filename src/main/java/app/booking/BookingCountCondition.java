/*
 * Action that answers one of three yes/no questions about a BookingConfig's counters, selected by
 * the id given at construction.
 */
package app.booking;

import app.ui.layout.BookingConfig;

import functions.Action;

public final class BookingCountCondition implements Action {
    public final BookingConfig config;
    public final int id;

    public BookingCountCondition(BookingConfig bookingConfig, int i) {
        this.id = i;
        this.config = bookingConfig;
    }

    @Override // functions.Action
    public final Object invoke() {
        // id 0 checks that any blocks exist; id 1 checks that bookings are below capacity, so 3 of
        // 4 gives true and 4 of 4 gives false; any other id checks that at least one booking
        // exists.
        switch (this.id) {
            case 0:
                return Boolean.valueOf(this.config.blockCount.get() > 0);
            case 1:
                BookingConfig bookingConfig = this.config;
                return Boolean.valueOf(bookingConfig.bookingCount.get() < bookingConfig.capacity.get());
            default:
                return Boolean.valueOf(this.config.bookingCount.get() > 0);
        }
    }
}
