/*
 * Click handler bound to one offer. Kind 0 opens the offer through onOpenOffer, and any other kind
 * toggles it through onToggleOffer.
 */
package app.work.ui;

import com.fenveza.core.model.Offer;
import functions.Action;
import lang.Unit;

public final class OfferAction implements Action {
    public final int kind;
    public final MasterServicesActions actions;
    public final Offer offer;

    public OfferAction(MasterServicesActions actions, Offer offer, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.offer = offer;
    }

    @Override
    public final Object invoke() {
        // Every non-zero kind takes the toggle branch.
        switch (this.kind) {
            case 0:
                this.actions.getOnOpenOffer().invoke(this.offer.getId());
                break;
            default:
                this.actions.getOnToggleOffer().invoke(this.offer.getId());
                break;
        }
        return Unit.INSTANCE;
    }
}
