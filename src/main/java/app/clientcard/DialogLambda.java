/*
 * Draws one dialog button through y7_2.i, pairing a host callback with a fixed content lambda from
 * MasterClientsKt according to kind. Kind 0 uses onDismissPendingQueued with contentLambda23, kind
 * 1 uses onConfirmMatch with contentLambda33, and any other kind uses onDismissConfirmMatch with
 * contentLambda34. All three paths pass the same constant flags and fall back to composer.w under
 * the same test.
 */
package app.clientcard;

import app.booking.ui.y7_2;

import i1.v_2;

import qe.z0;

/**
 * Кнопки диалогов экрана клиентов; {@code kind} выбирает колбэк и содержимое кнопки.
 */
public final class DialogLambda implements lf.p_2 {

    public final MasterClientsActions host;
    public final int kind;

    public DialogLambda(MasterClientsActions arg, int kind) {
        this.kind = kind;
        this.host = arg;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                v_2 composer = (v_2) p1;
                int changed = ((Integer) p2).intValue();
                // The button is drawn only when C returns true; C's second argument is false just
                // when changed & 3 equals 2, so changed 6 gives C(0, false) and ends in w. The
                // callback field is read from the host at this moment, not at construction.
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    y7_2.i(host.onDismissPendingQueued, null, false, null, null, null, MasterClientsKt.contentLambda23, composer, 805306368, 510);
                } else {
                    composer.w();
                }
                return z0.a;
            case 1:
                v_2 composer2 = (v_2) p1;
                int changed2 = ((Integer) p2).intValue();
                if (composer2.C(changed2 & 1, (changed2 & 3) != 2)) {
                    y7_2.i(host.onConfirmMatch, null, false, null, null, null, MasterClientsKt.contentLambda33, composer2, 805306368, 510);
                } else {
                    composer2.w();
                }
                return z0.a;
            default:
                v_2 composer3 = (v_2) p1;
                int changed3 = ((Integer) p2).intValue();
                if (composer3.C(changed3 & 1, (changed3 & 3) != 2)) {
                    y7_2.i(host.onDismissConfirmMatch, null, false, null, null, null, MasterClientsKt.contentLambda34, composer3, 805306368, 510);
                } else {
                    composer3.w();
                }
                return z0.a;
        }
    }
}
