/*
 * Click handler holding a host and a client: kind 0 sends the client to the host's edit-card
 * callback, and any other kind sends it to the merge-target callback.
 */
package app.clientcard;

import com.fenveza.core.model.MasterClient;

import kotlin.Unit;

/**
 * Обработчик нажатия, передающий клиента в колбэк экрана клиентов; {@code kind} выбирает колбэк.
 */
public final class ClientActionLambda implements kotlin.jvm.functions.Function0<Unit> {

    public final MasterClientsActions host;
    public final MasterClient client;
    public final int kind;

    public ClientActionLambda(MasterClientsActions arg, MasterClient clientId, int kind) {
        this.kind = kind;
        this.host = arg;
        this.client = clientId;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                MasterClient client = this.client;
                // The callback is fetched from the host at click time, not at construction, so the
                // handler uses whatever the host returns then.
                host.getOnEditCard().invoke(client);
                break;
            default:
                MasterClient client2 = this.client;
                host.getOnSelectMergeTarget().invoke(client2);
                break;
        }
        return Unit.INSTANCE;
    }
}
