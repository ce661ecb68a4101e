/*
 * Draws a service card's name through ma_2.b, with the call's arguments picked by kind. Kinds 0
 * and 1 make the same call. Any other kind passes 2 and 1 in two integer slots and different
 * trailing values. Each branch first asks the composer through C and calls w instead when C
 * returns false.
 */
package app.booking;

import com.fenveza.core.model.MasterServiceCard;
import app.booking.ui.ma_2;
import i1.v_2;
import lf.p_2;
import qe.z0;

public final class ServiceCardContent implements p_2 {
    public final int kind;
    public final MasterServiceCard card;

    public ServiceCardContent(MasterServiceCard card2, int condition) {
        this.kind = condition;
        this.card = card2;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        int i = this.kind;
        if (i == 0) {
            v_2 $composer2 = (v_2) $composer;
            int $changed2 = (Integer) $changed;
            // Example: $changed 2 makes ($changed & 3) != 2 false, while 0 or 3 make it true.
            if ($composer2.C($changed2 & 1, ($changed2 & 3) != 2)) {
                ma_2.b(this.card.getName(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer2, 0, 0, 262142);
            } else {
                $composer2.w();
            }
        } else if (i != 1) {
            v_2 $composer3 = (v_2) $composer;
            int $changed3 = (Integer) $changed;
            if ($composer3.C($changed3 & 1, ($changed3 & 3) != 2)) {
                ma_2.b(this.card.getName(), null, 0L, 0L, null, 0L, null, 0L, 2, false, 1, 0, null, $composer3, 0, 24960,
                        241662);
            } else {
                $composer3.w();
            }
        } else {
            v_2 $composer4 = (v_2) $composer;
            int $changed4 = (Integer) $changed;
            if ($composer4.C($changed4 & 1, ($changed4 & 3) != 2)) {
                ma_2.b(this.card.getName(), null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, $composer4, 0, 0, 262142);
            } else {
                $composer4.w();
            }
        }
        return z0.a;
    }
}
