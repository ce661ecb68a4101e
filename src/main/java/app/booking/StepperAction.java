/*
 * Moves the booking view model one week back or forward through shiftWeek.
 */
package app.booking;

import lf.a_2;
import qe.z0;

public final class StepperAction implements a_2 {
    public final int kind;
    public final BookingViewModel viewModel;

    public StepperAction(BookingViewModel bookingViewModel, int condition) {
        this.kind = condition;
        this.viewModel = bookingViewModel;
    }

    @Override
    public final Object a() {
        // Kind 0 passes -1; every other value of kind passes 1.
        switch (this.kind) {
            case 0:
                this.viewModel.shiftWeek(-1);
                break;
            default:
                this.viewModel.shiftWeek(1);
                break;
        }
        return z0.a;
    }
}
