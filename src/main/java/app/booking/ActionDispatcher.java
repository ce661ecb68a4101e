/*
 * Calls one of four screen functions chosen by kind, giving each the same two actions and value
 * handler. The three-argument constructor fixes kind at 3, while the other takes kind from its
 * last argument.
 */
package app.booking;

import app.catalog.CatalogScreens;
import app.chat.ChatScreens;
import i1.b_2;
import i1.v_2;
import lf.a_2;
import lf.l_2;
import lf.p_2;
import qe.z0;

public final class ActionDispatcher implements p_2 {
    public final int kind;
    public final a_2 primaryAction;
    public final a_2 secondaryAction;
    public final l_2 valueHandler;

    public ActionDispatcher(a_2 action, a_2 action2, l_2 function1, int condition) {
        this.kind = 3;
        this.primaryAction = action;
        this.secondaryAction = action2;
        this.valueHandler = function1;
    }

    /**
     * Argument order differs from the first constructor: the handler comes second and the second
     * action third.
     */
    public ActionDispatcher(a_2 action, l_2 function1, a_2 action2, int flags, int condition) {
        this.kind = condition;
        this.primaryAction = action;
        this.valueHandler = function1;
        this.secondaryAction = action2;
    }

    @Override
    public final Object invoke(Object $composer, Object $changed) {
        int kind = this.kind;
        // $changed is only cast to Integer and null-checked through getClass, and its value is not
        // read; every screen gets b_2.q(1) instead.
        v_2 composer = (v_2) $composer;
        ((Integer) $changed).getClass();
        // Kinds 0, 1 and 2 pick fixed screens; any other value, including the 3 set by the first
        // constructor, falls through to ChatThreadScreen.
        switch (kind) {
            case 0:
                BookingUtilsKt.DraftServicesScreen(b_2.q(1), composer, this.primaryAction, this.secondaryAction, this.valueHandler);
                break;
            case 1:
                BookingUtilsKt.CreateBookingScreen(b_2.q(1), composer, this.primaryAction, this.secondaryAction, this.valueHandler);
                break;
            case 2:
                CatalogScreens.FavoritesScreen(b_2.q(1), composer, this.primaryAction, this.secondaryAction, this.valueHandler);
                break;
            default:
                ChatScreens.ChatThreadScreen(b_2.q(1), composer, this.primaryAction, this.secondaryAction, this.valueHandler);
                break;
        }
        return z0.a;
    }
}
