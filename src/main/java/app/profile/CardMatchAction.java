/*
 * Zero-argument callback that forwards a card match's id to one of three handlers in
 * ClientCardMatchesActions, chosen by kind.
 */
package app.profile;

import com.fenveza.core.model.ClientCardMatch;

public final class CardMatchAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final int kind;
    public final ClientCardMatchesActions actions;
    public final ClientCardMatch cardMatch;
    public CardMatchAction(ClientCardMatchesActions actions, ClientCardMatch cardMatch, int i) {
        this.kind = i;
        this.actions = actions;
        this.cardMatch = cardMatch;
    }
    @Override
    public final kotlin.Unit invoke() {
        // Kind 0 starts a claim and 1 requests rejection; any other value, such as 2 or -1, starts
        // a dispute. In every case the id is read from cardMatch at the moment of the call.
        switch (kind) {
            case 0: {
                actions.getOnStartClaim().invoke(cardMatch.getId());
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                actions.getOnRequestReject().invoke(cardMatch.getId());
                return kotlin.Unit.INSTANCE;
            }
            default: {
                actions.getOnStartDispute().invoke(cardMatch.getId());
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
