/*
 * Changes a duration by a fixed step of 15 through BriteRaActions.onDurationChange.
 */
package app.booking;

import lf.a_2;
import qe.z0;

public final class StepAction implements a_2 {
    public final int kind;
    public final BriteRaActions actions;

    public StepAction(BriteRaActions briteRaActions, int condition) {
        this.kind = condition;
        this.actions = briteRaActions;
    }

    @Override
    public final Object a() {
        // Kind 0 steps down by 15; every other kind steps up by 15.
        switch (this.kind) {
            case 0:
                this.actions.onDurationChange.invoke(-15);
                break;
            default:
                this.actions.onDurationChange.invoke(15);
                break;
        }
        return z0.a;
    }
}
