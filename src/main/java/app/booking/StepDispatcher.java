/*
 * Composable callback that draws one section of the booking detail screen chosen by mode, passing
 * the same captured UI state and actions object to each section function. Modes 0 to 6 select
 * works, contacts, notes, history, secondary, section list and bottom bar; any other mode draws
 * the top bar.
 */
package app.booking;

import functions.ComposeLambda;
import lang.Unit;
import runtime.Composer;
import runtime.RecomposeFlags;

public final class StepDispatcher implements ComposeLambda {
    public final int mode;
    public final BriteRaUiState owner;
    public final BriteRaActions handler;
    public final int index;

    public StepDispatcher(BriteRaUiState owner, BriteRaActions handler, int index, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.handler = handler;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // The casts run before the switch, so a bad composer or flags argument fails before any
        // section is chosen.
        int mode = this.mode;
        Composer composer = (Composer) composerArg;
        ((Integer) flagsArg).intValue();
        // Each case rebuilds the mask as index with bit 0 set; index 6 gives 7, and index 7 stays
        // 7.
        switch (mode) {
            case 0:
                int changed = RecomposeFlags.changedFlags(index | 1);
                ServiceWorksView.WorksScreen(owner, handler, composer, changed);
                break;
            case 1:
                changed = RecomposeFlags.changedFlags(index | 1);
                BookingDetailKt.contactsSection(owner, handler, composer, changed);
                break;
            case 2:
                changed = RecomposeFlags.changedFlags(index | 1);
                BookingDetailKt.notesSection(owner, handler, composer, changed);
                break;
            case 3:
                changed = RecomposeFlags.changedFlags(index | 1);
                BookingDetailKt.historySection(owner, handler, composer, changed);
                break;
            case 4:
                changed = RecomposeFlags.changedFlags(index | 1);
                BookingDetailKt.secondarySection(owner, handler, composer, changed);
                break;
            case 5:
                changed = RecomposeFlags.changedFlags(index | 1);
                BookingDetailKt.bookingSections(owner, handler, composer, changed);
                break;
            case 6:
                changed = RecomposeFlags.changedFlags(index | 1);
                BookingDetailKt.bottomBar(owner, handler, composer, changed);
                break;
            // The default catches every value outside 0 to 6, negatives included, so an
            // out-of-range mode shows the top bar rather than failing.
            default:
                changed = RecomposeFlags.changedFlags(index | 1);
                BookingDetailKt.topBar(owner, handler, composer, changed);
                break;
        }
        return Unit.INSTANCE;
    }
}
