/*
 * Composable callback that redraws a day header: it passes the captured day, journal state, scale
 * and action to ScheduleView.drawDayHeader with the current composer.
 */
package app.booking;

import com.fenveza.core.model.MasterDay;
import functions.Action;
import functions.ComposeLambda;
import lang.Unit;
import runtime.Composer;
import runtime.RecomposeFlags;

public final class DayFloatAction implements ComposeLambda {
    public final MasterDay day;
    public final JournalUiState owner;
    public final float scale;
    public final Action action;
    public final int index;

    public DayFloatAction(MasterDay day, JournalUiState owner, float scale, Action action, int index) {
        this.day = day;
        this.owner = owner;
        this.scale = scale;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Both arguments are cast first, so a wrong composer or a null or non-Integer flags value
        // fails before drawing.
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).getClass();
        // The mask is index with bit 0 set, e.g. index 2 gives 3.
        int changed = RecomposeFlags.changedFlags(index | 1);
        ScheduleView.drawDayHeader(day, owner, scale, action, composer, changed);
        return Unit.INSTANCE;
    }
}
