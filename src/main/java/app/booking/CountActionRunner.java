/*
 * No-argument action that asks MasterJournalActions to show a board of one or three days, chosen
 * by mode, then returns Unit.
 */
package app.booking;

import functions.Action;
import lang.Unit;

public final class CountActionRunner implements Action {
    public final int mode;
    public final MasterJournalActions target;

    public CountActionRunner(MasterJournalActions target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Mode 0 passes 1; any other mode, not only 1, passes 3.
        switch (mode) {
            case 0:
                target.onSelectBoardDays.invoke(1);
                break;
            default:
                target.onSelectBoardDays.invoke(3);
                break;
        }
        return Unit.INSTANCE;
    }
}
