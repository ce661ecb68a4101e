/*
 * Holds the inputs of ClientCardScreens.ClientCardList and calls it later with a composer from the
 * first argument and a flags integer from the second. The constructor decides kind: the
 * five-argument one sets 0, and the one with an extra int sets 1 without storing that int. Kind 0
 * passes 0 as the last argument and may call composer.w instead of drawing; kind 1 always draws,
 * passing b_2.q(1).
 */
package app.clientcard;

import com.fenveza.core.model.MasterClient;

import java.util.List;

import i1.b_2;
import i1.v_2;

import qe.z0;

/**
 * Лямбда, вызывающая {@code ClientCardScreens.ClientCardList}: {@code kind == 0} — как содержимое,
 * иначе — как повторный вызов с обновлёнными флагами.
 */
public final class ClientFormLambda implements lf.p_2 {

    public final MasterClientsUiState owner;
    public final MasterClient client;
    public final List items;
    public final String title;
    public final MasterClientsActions host;
    public final int kind;

    public ClientFormLambda(MasterClientsUiState arg, MasterClient client, List items, String title,
                                            MasterClientsActions host) {
        kind = 0;
        this.owner = arg;
        this.client = client;
        this.items = items;
        this.title = title;
        this.host = host;
    }

    public ClientFormLambda(MasterClientsUiState arg, MasterClient client, List items, String title,
                                            MasterClientsActions host, int after) {
        kind = 1;
        this.owner = arg;
        this.client = client;
        this.items = items;
        this.title = title;
        this.host = host;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                v_2 composer = (v_2) p1;
                int changed = ((Integer) p2).intValue();
                // The second argument of C is false only when the low two bits of changed equal 2:
                // changed 2 gives C(0, false), 3 gives C(1, true), and 0 gives C(0, true). When C
                // returns false, w runs and the list is skipped.
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    ClientCardScreens.ClientCardList(owner, client, items, title, host, composer, 0);
                } else {
                    composer.w();
                }
                return z0.a;
            default:
                v_2 composer2 = (v_2) p1;
                ((Integer) p2).getClass();
                ClientCardScreens.ClientCardList(owner, client, items, title, host, composer2, b_2.q(1));
                return z0.a;
        }
    }
}
