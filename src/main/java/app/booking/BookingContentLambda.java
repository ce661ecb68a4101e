/*
 * Composable body that renders the focusable day row on a booking board. The constructor captures
 * the journal state, booking config, board bounds, width and an action. Each invocation forwards
 * these with the supplied Composer to WeekViewKt.FocusableDayRow and returns Unit.
 */
package app.booking;

import app.ui.layout.BookingConfig;

import core.Unit;

import functions.Action;
import functions.ComposeLambda;

import runtime.Composer;
import runtime.Updater;

public final class BookingContentLambda implements ComposeLambda {
    public final Action action;
    public final float width;
    public final JournalUiState uiState;
    public final MasterBoardBounds bounds;
    public final BookingConfig config;

    public BookingContentLambda(JournalUiState journalUiState, BookingConfig bookingConfig, MasterBoardBounds masterBoardBounds, float f, Action action, int i) {
        this.uiState = journalUiState;
        this.config = bookingConfig;
        this.bounds = masterBoardBounds;
        this.width = f;
        this.action = action;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is the Composer, and the second is an Integer holding change flags.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        JournalUiState journalUiState = this.uiState;
        BookingConfig bookingConfig = this.config;
        MasterBoardBounds masterBoardBounds = this.bounds;
        float f = this.width;
        Action action = this.action;
        // The change flags come from the constant 9, not from the incoming integer.
        WeekViewKt.FocusableDayRow(journalUiState, bookingConfig, masterBoardBounds, f, action, composer, Updater.changedFlags(9));
        return Unit.INSTANCE;
    }
}
