/*
 * Click handler bound to one service card. Kind 0 passes the card to onEditServicePlace, and any
 * other kind passes it to onOpenServiceSchedule.
 */
package app.work.ui;

import com.fenveza.core.model.MasterServiceCard;
import functions.Action;
import lang.Unit;

public final class CardAction implements Action {
    public final int kind;
    public final MasterServicesActions actions;
    public final MasterServiceCard card;

    public CardAction(MasterServicesActions actions, MasterServiceCard card, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.card = card;
    }

    @Override
    public final Object invoke() {
        // Only 0 is singled out, so every non-zero kind opens the schedule.
        switch (this.kind) {
            case 0:
                this.actions.onEditServicePlace.invoke(this.card);
                break;
            default:
                this.actions.onOpenServiceSchedule.invoke(this.card);
                break;
        }
        return Unit.INSTANCE;
    }
}
