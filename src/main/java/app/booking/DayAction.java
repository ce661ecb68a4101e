/*
 * Composable callback that draws one schedule item by handing its captured owner bounds, day,
 * board bounds, flag and journal actions to ScheduleView.drawScheduleItem with the given composer.
 * The flags argument is unboxed but its value is ignored; the change mask comes from the stored
 * index instead.
 */
package app.booking;

import com.fenveza.core.model.MasterDay;
import functions.ComposeLambda;
import lang.Unit;
import runtime.Composer;
import runtime.RecomposeFlags;

public final class DayAction implements ComposeLambda {
    public final int mode;
    public final Bounds owner;
    public final MasterDay day;
    public final MasterBoardBounds action;
    public final boolean flag;
    public final MasterJournalActions handler;
    public final int index;

    public DayAction(Bounds owner, MasterDay day, MasterBoardBounds action, boolean flag, MasterJournalActions handler, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.day = day;
        this.action = action;
        this.flag = flag;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Both branches run identical code, so mode does not change what is drawn.
        switch (mode) {
            case 0:
                // The casts and unboxing still throw if composerArg is not a Composer or flagsArg
                // is null or not an Integer.
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // Setting bit 0 of index makes the mask odd; for example index 4 becomes 5 and
                // index 0 becomes 1.
                int changed = RecomposeFlags.changedFlags(index | 1);
                ScheduleView.drawScheduleItem(owner, day, action, flag, handler, composer, changed);
                break;
            default:
                composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                changed = RecomposeFlags.changedFlags(index | 1);
                ScheduleView.drawScheduleItem(owner, day, action, flag, handler, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
