package app.clientcard;

import com.fenveza.core.model.MasterClient;

import qe.z0;

/**
 * Обработчик нажатия, передающий клиента в колбэк экрана клиентов; {@code kind} выбирает колбэк.
 */
public final class ClientActionLambda implements lf.a_2 {

    public final MasterClientsActions host;
    public final MasterClient client;
    public final int kind;

    /**
     * The parameter is named clientId, but it holds the whole MasterClient that is passed to the
     * callback.
     */
    public ClientActionLambda(MasterClientsActions arg, MasterClient clientId, int kind) {
        this.kind = kind;
        this.host = arg;
        this.client = clientId;
    }

    @Override
    public final Object a() {
        // Kind 0 edits the card; any other kind selects the merge target.
        switch (kind) {
            case 0:
                MasterClient client = this.client;
                host.onEditCard.invoke(client);
                break;
            default:
                MasterClient client2 = this.client;
                host.onSelectMergeTarget.invoke(client2);
                break;
        }
        return z0.a;
    }
}
