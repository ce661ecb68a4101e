/*
 * Composable body shared by three schedule sections. The id chosen at construction decides whether
 * a call renders the week summary, the week header or the content body. Each section receives the
 * journal state and the actions.
 */
package app.booking;

import core.Unit;

import functions.ComposeLambda;

import runtime.Composer;
import runtime.Updater;

public final class ScheduleLambda implements ComposeLambda {
    public final MasterJournalActions actions;
    public final JournalUiState uiState;
    public final int id;

    public ScheduleLambda(JournalUiState journalUiState, MasterJournalActions masterJournalActions, int i, int i2) {
        this.id = i2;
        this.uiState = journalUiState;
        this.actions = masterJournalActions;
    }

    @Override // functions.ComposeLambda
    public final Object invoke(Object obj, Object obj2) {
        int i = this.id;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        JournalUiState journalUiState = this.uiState;
        MasterJournalActions masterJournalActions = this.actions;
        // id 0 draws the summary, 1 the header, and any other value the content body; all three
        // use change flags from the constant 9.
        switch (i) {
            case 0:
                ScheduleScreensKt.weekSummary(journalUiState, masterJournalActions, composer, Updater.changedFlags(9));
                break;
            case 1:
                ScheduleScreensKt.weekHeader(journalUiState, masterJournalActions, composer, Updater.changedFlags(9));
                break;
            default:
                ScheduleScreensKt.contentBody(journalUiState, masterJournalActions, composer, Updater.changedFlags(9));
                break;
        }
        return Unit.INSTANCE;
    }
}
