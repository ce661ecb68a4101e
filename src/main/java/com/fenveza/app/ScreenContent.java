/*
 * Holds the arguments of one of two screen-drawing calls and runs that call when invoked with a
 * composer and flags. Kind 0, from the nine-argument constructor, calls h8_2.a with two composed
 * lambdas and then the login approval dialog. Kind 1, from the ten-argument constructor, forwards
 * to mg.v_2.c. The fields are shared between kinds and hold different types in each, so invoke
 * casts them back according to kind.
 */
package com.fenveza.app;

import app.ui.content.ScreenContentLambda3;
import com.fenveza.feature.auth.LoginApprovalScreenKt;
import app.booking.ui.h8_2;

import i1.i2_2;

public final class ScreenContent implements lf.p_2 {
    public final int kind;
    /**
     * This is declared Object because kind 0 stores an lf.a_2 here and kind 1 a w1.s_2. The same
     * holds for the other Object fields.
     */
    public final Object action;
    public final String label;
    public final r5.f0_2 navController;
    public final Object pressedState;
    public final Object highlightStateKey;
    public final Object scope;
    public final Object sessionStore;
    public final Object onBack;
    public final Object booking;

    public ScreenContent(lf.a_2 action, String label, r5.f0_2 navController, i2_2 pressedState, String highlightStateKey, uf.c0_2 scope, n0_2 sessionStore, i2_2 onBack, i2_2 booking) {
        this.kind = 0;
        this.action = action;
        this.label = label;
        this.navController = navController;
        this.pressedState = pressedState;
        this.highlightStateKey = highlightStateKey;
        this.scope = scope;
        this.sessionStore = sessionStore;
        this.onBack = onBack;
        this.booking = booking;
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                // Each cast matches the types taken by the kind 0 constructor; a mismatch would
                // throw ClassCastException.
                lf.a_2 action = (lf.a_2) this.action;
                i2_2 pressedState = (i2_2) this.pressedState;
                String highlightKey = (String) this.highlightStateKey;
                uf.c0_2 coroutineScope = (uf.c0_2) this.scope;
                n0_2 sessionStore = (n0_2) this.sessionStore;
                i2_2 onBackState = (i2_2) this.onBack;
                i2_2 bookingState = (i2_2) this.booking;
                i1.v_2 composer = (i1.v_2) obj;
                int i = ((Integer) obj2).intValue();
                // This is the same flag test as in ComposeLambda: a value of 2 in the low two bits
                // skips the content and calls w().
                if (composer.C(i & 1, (i & 3) != 2)) {
                    androidx.compose.foundation.layout.n0_2 insets = new androidx.compose.foundation.layout.n0_2(0);
                    // The first lambda receives label, controller and pressedState. The second
                    // receives the controller, highlight key, scope, session store, onBack and
                    // booking states, the action and pressedState.
                    h8_2.a(null, null, r1.q_2.d(-537733467, new ScreenContentLambda3(this.label, this.navController, pressedState, 21), composer), null, null, 0, 0L, 0L, insets, r1.q_2.d(-1808605413, new BookingState(this.navController, highlightKey, coroutineScope, sessionStore, onBackState, action, bookingState, pressedState), composer), composer, 805306752, 251);
                    // This runs after h8_2.a with the same action, so the dialog follows the main
                    // layout in call order.
                    LoginApprovalScreenKt.LoginApprovalDialog(action, composer, 0);
                } else {
                    composer.w();
                }
                return qe.z0.a;
            }
            default: {
                // For kind 1, action holds the modifier and highlightStateKey the alignment.
                // pressedState, onBack, booking, scope and sessionStore hold the first to fifth
                // functions, in that order.
                w1.s_2 modifier = (w1.s_2) this.action;
                w1.d_2 alignment = (w1.d_2) this.highlightStateKey;
                lf.l_2 firstFunction = (lf.l_2) this.pressedState;
                lf.l_2 secondFunction = (lf.l_2) this.onBack;
                lf.l_2 thirdFunction = (lf.l_2) this.booking;
                lf.l_2 fourthFunction = (lf.l_2) this.scope;
                lf.l_2 fifthFunction = (lf.l_2) this.sessionStore;
                i1.v_2 composer = (i1.v_2) obj;
                ((Integer) obj2).getClass();
                // The incoming flags are ignored, as is the constructor's flags argument; q(1)
                // supplies the value passed on.
                int updatedFlags = i1.b_2.q(1);
                mg.v_2.c(this.navController, this.label, modifier, alignment, firstFunction, secondFunction, thirdFunction, fourthFunction, fifthFunction, composer, updatedFlags);
                return qe.z0.a;
            }
        }
    }

    /**
     * Sets kind 1; flags is not stored.
     */
    public ScreenContent(r5.f0_2 navController, String label, w1.s_2 modifier, w1.d_2 alignment, lf.l_2 firstFunction, lf.l_2 secondFunction, lf.l_2 thirdFunction, lf.l_2 fourthFunction, lf.l_2 fifthFunction, int flags) {
        this.kind = 1;
        this.navController = navController;
        this.label = label;
        this.action = modifier;
        this.highlightStateKey = alignment;
        this.pressedState = firstFunction;
        this.onBack = secondFunction;
        this.booking = thirdFunction;
        this.scope = fourthFunction;
        this.sessionStore = fifthFunction;
    }
}
