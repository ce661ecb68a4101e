/*
 * Composable body for the buttons of six booking dialogs, with one class serving all of them
 * through an id. Each branch reads the Composer and the change flags. When the composer says the
 * group should run, it renders a Button for one dialog of the BookingUiState3 with a cached lambda
 * from BookingUtilsKt. Otherwise it skips to the end of the group. Every call returns Unit.
 */
package app.booking;

import app.booking.ui.Button;

import core.Unit;

import functions.ComposeLambda;

import runtime.Composer;

public final class ScreenContentLambda implements ComposeLambda {
    public final BookingUiState3 state;
    public final int id;

    public ScreenContentLambda(BookingUiState3 bookingUiState3, int i) {
        this.id = i;
        this.state = bookingUiState3;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        // ids 0 to 4 select the confirm, complete, cancel, reschedule and duration dialogs; any
        // other id, including values above 5, selects the price dialog.
        switch (this.id) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Rendering happens on a true result. The arguments are the low flag bit and
                // whether the low two bits differ from 2: flags 2 give (0, false), flags 3 give
                // (1, true) and flags 0 give (0, true).
                if (composer.shouldSkipRecomposition(intValue & 1, (intValue & 3) != 2)) {
                    // Across the six branches, only the dialog argument and the cached lambda
                    // change; the remaining arguments and the values 805306368 and 510 are the
                    // same in each.
                    Button.render(this.state.confirmDialog, null, false, null, null, null, BookingUtilsKt.cachedLambdaR, composer, 805306368, 510);
                } else {
                    // On a false result the composer moves past this group without calling
                    // Button.render.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                int iIntValue = ((Integer) obj2).intValue();
                if (composer2.shouldSkipRecomposition(iIntValue & 1, (iIntValue & 3) != 2)) {
                    Button.render(this.state.completeDialog, null, false, null, null, null, BookingUtilsKt.cachedLambdaZ, composer2, 805306368, 510);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                int iIntValue2 = ((Integer) obj2).intValue();
                if (composer3.shouldSkipRecomposition(iIntValue2 & 1, (iIntValue2 & 3) != 2)) {
                    Button.render(this.state.cancelDialog, null, false, null, null, null, BookingUtilsKt.cachedLambdaAD, composer3, 805306368, 510);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                int iIntValue3 = ((Integer) obj2).intValue();
                if (composer4.shouldSkipRecomposition(iIntValue3 & 1, (iIntValue3 & 3) != 2)) {
                    Button.render(this.state.rescheduleDialog, null, false, null, null, null, BookingUtilsKt.cachedLambdaU, composer4, 805306368, 510);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                int iIntValue4 = ((Integer) obj2).intValue();
                if (composer5.shouldSkipRecomposition(iIntValue4 & 1, (iIntValue4 & 3) != 2)) {
                    Button.render(this.state.durationDialog, null, false, null, null, null, BookingUtilsKt.cachedLambdaAG, composer5, 805306368, 510);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer6 = (Composer) obj;
                int iIntValue5 = ((Integer) obj2).intValue();
                if (composer6.shouldSkipRecomposition(iIntValue5 & 1, (iIntValue5 & 3) != 2)) {
                    Button.render(this.state.priceDialog, null, false, null, null, null, BookingUtilsKt.cachedLambdaN, composer6, 805306368, 510);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
