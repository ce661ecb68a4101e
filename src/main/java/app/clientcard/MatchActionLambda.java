/*
 * Click handler holding a host and a MasterClientMatch: kind 0 asks the host to confirm the match,
 * kind 1 asks for a claim code, and any other kind rejects it. Each branch passes the same stored
 * match to the chosen host callback.
 */
package app.clientcard;

import com.fenveza.core.model.MasterClientMatch;

import kotlin.Unit;

/**
 * Обработчик нажатия, передающий найденное совпадение в колбэк экрана клиентов; {@code kind}
 * выбирает колбэк.
 */
public final class MatchActionLambda implements kotlin.jvm.functions.Function0<Unit> {

    public final MasterClientsActions host;
    public final MasterClientMatch match;
    public final int kind;

    public MatchActionLambda(MasterClientsActions arg, MasterClientMatch match, int kind) {
        this.kind = kind;
        this.host = arg;
        this.match = match;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                MasterClientMatch masterClientMatch = this.match;
                // Callbacks are fetched from the host on each click, not captured at construction,
                // and every branch ends by returning Unit.INSTANCE.
                host.getOnRequestConfirmMatch().invoke(masterClientMatch);
                break;
            case 1:
                MasterClientMatch client = this.match;
                host.getOnRequestClaimCode().invoke(client);
                break;
            default:
                MasterClientMatch masterClientMatch2 = this.match;
                host.getOnRejectMatch().invoke(masterClientMatch2);
                break;
        }
        return Unit.INSTANCE;
    }
}
