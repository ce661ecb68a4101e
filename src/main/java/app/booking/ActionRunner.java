/*
 * No-argument action that passes its stored integer to one of two callbacks on a BriteRaActions
 * object, picked by mode, and returns Unit.
 */
package app.booking;

import functions.Action;
import lang.Unit;

public final class ActionRunner implements Action {
    public final int mode;
    public final BriteRaActions target;
    public final int value;

    public ActionRunner(BriteRaActions target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Mode 0 toggles the item; every other mode value, not only 1, reschedules the slot.
        switch (mode) {
            case 0:
                target.onToggleItem.invoke(value);
                break;
            default:
                target.onRescheduleSlot.invoke(value);
                break;
        }
        return Unit.INSTANCE;
    }
}
