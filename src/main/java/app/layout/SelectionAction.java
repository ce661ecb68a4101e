/*
 * Two-argument function that chooses one of two composables by kind.
 */
package app.layout;

import qe.Unit;

import booking.BookingComposables;

public final class SelectionAction implements lf.p_2 {
    public final int kind;
    public final w1.s_2 modifier;
    public final int defaults;

    public SelectionAction(w1.s_2 modifier, int i, int i2, int i3) {
        this.kind = i3;
        this.modifier = modifier;
        this.defaults = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        i1.v_2 composer = (i1.v_2) obj;
        ((Number) obj2).intValue();
        // kind 0 calls k0.c_2.b. Every other value, for example 1, calls ProgressIndicator. Both
        // receive modifier, composer, i1.b_2.q(1) and defaults.
        switch (kind) {
            case 0: {
                int iKey = i1.b_2.q(1);
                k0.c_2.b(this.modifier, composer, iKey, defaults);
                break;
            }
            default: {
                int iKey2 = i1.b_2.q(1);
                BookingComposables.ProgressIndicator(this.modifier, composer, iKey2, defaults);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
