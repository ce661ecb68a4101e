/*
 * Click handler for the place mode tabs. Kind 0 sends the mode string "address" to
 * onPlaceModeChange, and any other kind sends "travel".
 */
package app.work.ui;

import functions.Action;
import lang.Unit;

public final class TabAction implements Action {
    public final int kind;
    public final MasterServicesActions actions;

    public TabAction(MasterServicesActions actions, int kind) {
        this.kind = kind;
        this.actions = actions;
    }

    @Override
    public final Object invoke() {
        // These two literals are the only modes this handler can send.
        switch (this.kind) {
            case 0:
                this.actions.onPlaceModeChange.invoke("address");
                break;
            default:
                this.actions.onPlaceModeChange.invoke("travel");
                break;
        }
        return Unit.INSTANCE;
    }
}
