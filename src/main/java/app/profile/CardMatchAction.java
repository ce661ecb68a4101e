package app.profile;

import com.fenveza.core.model.ClientCardMatch;

public final class CardMatchAction implements lf.a_2 {
    public final int kind;
    public final ClientCardMatchesActions actions;
    public final ClientCardMatch cardMatch;
    public CardMatchAction(ClientCardMatchesActions actions, ClientCardMatch cardMatch, int i) {
        this.kind = i;
        this.actions = actions;
        this.cardMatch = cardMatch;
    }
    @Override
    public final Object a() {
        // Kind 0 starts a claim, 1 asks to reject, and anything else starts a dispute. Renumbering
        // kinds changes which callback runs.
        switch (kind) {
            case 0: {
                actions.onStartClaim.invoke(cardMatch);
                return qe.z0.a;
            }
            case 1: {
                actions.onRequestReject.invoke(cardMatch);
                return qe.z0.a;
            }
            default: {
                actions.onStartDispute.invoke(cardMatch);
                return qe.z0.a;
            }
        }
    }
}
