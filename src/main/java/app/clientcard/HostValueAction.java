package app.clientcard;

import qe.z0;

/**
 * Обработчик нажатия, передающий строку в колбэк экрана клиентов; {@code kind} выбирает колбэк.
 */
public final class HostValueAction implements lf.a_2 {

    public final MasterClientsActions host;
    public final String value;
    public final int kind;

    public HostValueAction(MasterClientsActions arg, String who, int kind) {
        this.kind = kind;
        this.host = arg;
        this.value = who;
    }

    @Override
    public final Object a() {
        // Kind 0 opens a booking, kind 1 dials, and every other kind opens chat.
        switch (kind) {
            case 0:
                String masterClientIdentifier = this.value;
                // value is passed on unchanged; the constructor does no null check.
                host.onOpenBooking.invoke(masterClientIdentifier);
                break;
            case 1:
                String who = this.value;
                host.onDialPhone.invoke(who);
                break;
            default:
                String masterClient = this.value;
                host.onOpenChat.invoke(masterClient);
                break;
        }
        return z0.a;
    }
}
