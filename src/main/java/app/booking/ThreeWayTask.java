/*
 * Composable callback with three constructors, each storing its arguments in the same Object
 * fields and fixing mode. The invoke method casts the fields back to the types that constructor
 * stored, then draws a day column, a week selector or a message with an action. The casts in each
 * branch hold only because mode always matches the constructor that filled the fields.
 */
package app.booking;

import app.ui.layout.BookingConfig;
import com.fenveza.core.model.MasterDay;
import functions.Action;
import functions.ComposeLambda;
import functions.Function1;
import java.util.List;
import lang.Unit;
import notifications.StateComposables;
import runtime.Composer;
import runtime.RecomposeFlags;

public final class ThreeWayTask implements ComposeLambda {
    public final int mode;
    public final Object first;
    public final Object second;
    public final int index;
    public final Object third;
    public final Object fourth;
    public final int size;

    /**
     * Mode 0, a day column: index is passed through to drawDayColumn and size later feeds the
     * change mask.
     */
    public ThreeWayTask(MasterDay day, JournalUiState state, int index, BookingEventAction action, MasterJournalActions actions, int size) {
        mode = 0;
        this.first = day;
        this.second = state;
        this.index = index;
        this.third = action;
        this.fourth = actions;
        this.size = size;
    }

    /**
     * Mode 2, a titled message: here index feeds the change mask and size is passed as a separate
     * argument.
     */
    public ThreeWayTask(String title, String message, Action onAction, String actionLabel, int index, int size) {
        mode = 2;
        this.first = title;
        this.second = message;
        this.third = onAction;
        this.fourth = actionLabel;
        this.index = index;
        this.size = size;
    }

    /**
     * Mode 1, the week selector: the trailing int is ignored, and index and size are both passed
     * through unchanged.
     */
    public ThreeWayTask(List days, String selectedDate, int index, BookingConfig config, int size, Function1 onSelect, int unused) {
        mode = 1;
        this.first = days;
        this.second = selectedDate;
        this.index = index;
        this.third = config;
        this.size = size;
        this.fourth = onSelect;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // mode is final and set only to 0, 1 or 2 by the constructors, so the default branch
        // serves the second constructor.
        switch (mode) {
            case 0:
                MasterDay day = (MasterDay) first;
                JournalUiState state = (JournalUiState) second;
                BookingEventAction action = (BookingEventAction) third;
                MasterJournalActions actions = (MasterJournalActions) fourth;
                Composer composer = (Composer) composerArg;
                ((Integer) flagsArg).intValue();
                // The mask uses size with bit 0 set; size 4 gives 5.
                int changed = RecomposeFlags.changedFlags(size | 1);
                ScheduleView.drawDayColumn(day, state, index, action, actions, composer, changed);
                break;
            case 1:
                List days = (List) first;
                String selectedDate = (String) second;
                BookingConfig config = (BookingConfig) third;
                Function1 onSelect = (Function1) fourth;
                composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                // The week selector gets a constant mask of 1, whatever index and size hold.
                changed = RecomposeFlags.changedFlags(1);
                WeekViewKt.WeekSelector(days, selectedDate, index, config, size, onSelect, composer, changed);
                break;
            default:
                String title = (String) first;
                String message = (String) second;
                Action onAction = (Action) third;
                String actionLabel = (String) fourth;
                composer = (Composer) composerArg;
                ((Integer) flagsArg).getClass();
                // Unlike the other branches, index builds the mask (index 2 gives 3), and size
                // goes in as an extra trailing argument.
                StateComposables.messageWithAction(title, message, onAction, actionLabel, composer, RecomposeFlags.changedFlags(index | 1), size);
                break;
        }
        return Unit.INSTANCE;
    }
}
