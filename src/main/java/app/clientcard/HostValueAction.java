/*
 * Click handler holding a host and a string: kind 0 passes the string to the host's open-booking
 * callback, kind 1 to its dial-phone callback, and any other kind to its open-chat callback.
 */
package app.clientcard;

import kotlin.Unit;

/**
 * Обработчик нажатия, передающий строку в колбэк экрана клиентов; {@code kind} выбирает колбэк.
 */
public final class HostValueAction implements kotlin.jvm.functions.Function0<Unit> {

    public final MasterClientsActions host;
    public final String value;
    public final int kind;

    public HostValueAction(MasterClientsActions arg, String who, int kind) {
        this.kind = kind;
        this.host = arg;
        this.value = who;
    }

    @Override
    public final Unit invoke() {
        switch (kind) {
            case 0:
                String masterClientIdentifier = this.value;
                // Each callback is looked up on the host when clicked, so the handler uses
                // whatever the host returns at that time.
                host.getOnOpenBooking().invoke(masterClientIdentifier);
                break;
            case 1:
                String who = this.value;
                host.getOnDialPhone().invoke(who);
                break;
            default:
                String masterClient = this.value;
                host.getOnOpenChat().invoke(masterClient);
                break;
        }
        return Unit.INSTANCE;
    }
}
