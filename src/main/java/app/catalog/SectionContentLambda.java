/*
 * Renders a top-level screen from a callback and an action: variant 0 draws the catalog main
 * screen and any other value the chat list screen.
 */
package app.catalog;

import app.chat.ChatScreens;

public final class SectionContentLambda implements lf.p_2 {
    public final int variant;
    public final lf.a_2 action;
    public final lf.l_2 callback;

    /**
     * The first int is not stored; the second becomes the variant.
     */
    public SectionContentLambda(int i, int i2, lf.a_2 action, lf.l_2 function1) {
        this.variant = i2;
        this.callback = function1;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        lf.l_2 function1 = this.callback;
        lf.a_2 action = this.action;
        switch (i) {
            case 0:
                i1.v_2 composer = (i1.v_2) obj;
                ((Integer) obj2).intValue();
                int q = i1.b_2.q(1);
                // The main screen gets i1.b_2.q(1), while the chat list gets i1.b_2.q(7). The
                // second argument's value is ignored in both branches.
                CatalogScreens.MainScreen(function1, action, composer, q);
                return qe.z0.a;
            default:
                i1.v_2 composer2 = (i1.v_2) obj;
                ((Integer) obj2).intValue();
                int q2 = i1.b_2.q(7);
                ChatScreens.ChatListScreen(function1, action, composer2, q2);
                return qe.z0.a;
        }
    }
}
