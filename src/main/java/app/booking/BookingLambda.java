/*
 * Composable body that draws a plain day row. It captures the journal state, booking config, board
 * bounds and width, and each call passes them with the Composer to WeekViewKt.DayRow, returning
 * Unit.
 */
package app.booking;

import app.ui.layout.BookingConfig;

import core.Unit;

import functions.ComposeLambda;

import runtime.Composer;
import runtime.Updater;

public final class BookingLambda implements ComposeLambda {
    public final JournalUiState uiState;
    public final MasterBoardBounds bounds;
    public final BookingConfig config;
    public final float width;

    public BookingLambda(JournalUiState journalUiState, BookingConfig bookingConfig, MasterBoardBounds masterBoardBounds, float f, int i) {
        this.uiState = journalUiState;
        this.config = bookingConfig;
        this.bounds = masterBoardBounds;
        this.width = f;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        JournalUiState journalUiState = this.uiState;
        BookingConfig bookingConfig = this.config;
        MasterBoardBounds masterBoardBounds = this.bounds;
        float f = this.width;
        // Unlike the focusable row, no action is passed here; the change flags again come from the
        // constant 9.
        WeekViewKt.DayRow(journalUiState, bookingConfig, masterBoardBounds, f, composer, Updater.changedFlags(9));
        return Unit.INSTANCE;
    }
}
