/*
 * No-argument action that forwards its stored string to one of four MasterJournalActions callbacks
 * chosen by mode: create booking, open import, open day or select date.
 */
package app.booking;

import functions.Action;
import lang.Unit;

public final class StringActionDispatcher implements Action {
    public final int mode;
    public final MasterJournalActions owner;
    public final String name;

    public StringActionDispatcher(MasterJournalActions owner, String name, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        // Modes 0, 1 and 2 are explicit; any other value, including negatives, selects the date.
        switch (mode) {
            case 0:
                // The field is read into a local in every branch, and a null name is passed on as
                // is.
                String name = this.name;
                owner.onCreateBooking.invoke(name);
                break;
            case 1:
                name = this.name;
                owner.onOpenImport.invoke(name);
                break;
            case 2:
                name = this.name;
                owner.onOpenDay.invoke(name);
                break;
            default:
                name = this.name;
                owner.onSelectDate.invoke(name);
                break;
        }
        return Unit.INSTANCE;
    }
}
