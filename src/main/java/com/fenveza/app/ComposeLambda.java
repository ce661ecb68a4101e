/*
 * Adapts a MainUiState and an action into a two-argument callable that draws the main screen with
 * a composer. Kind picks both which screen function runs (MainScreen or MainScreenContent) and
 * whether the caller's change flags are read or replaced by q(1).
 */
package com.fenveza.app;

import app.booking2.MainUiState;

public final class ComposeLambda implements lf.p_2 {
    public final int kind;
    public final MainUiState state;
    public final lf.a_2 action;

    /**
     * Kind is fixed at 0, the only branch that reads the flags passed to invoke.
     */
    public ComposeLambda(MainUiState state, lf.a_2 action) {
        this.kind = 0;
        this.state = state;
        this.action = action;
    }

    /**
     * flags is not stored; only kind changes behaviour.
     */
    public ComposeLambda(MainUiState state, lf.a_2 action, int flags, int kind) {
        this.kind = kind;
        this.state = state;
        this.action = action;
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                i1.v_2 composer = (i1.v_2) obj;
                int changed = ((Integer) obj2).intValue();
                // Example: changed 2 passes 0 and false, while changed 3 passes 1 and true; when C
                // returns false the screen call is skipped and w() runs instead.
                if (composer.C(changed & 1, (changed & 3) != 2)) {
                    ShellScreenKt.MainScreen(this.state, this.action, composer, 0);
                    break;
                } else {
                    composer.w();
                    break;
                }
            }
            case 1: {
                i1.v_2 composer = (i1.v_2) obj;
                ((Integer) obj2).getClass();
                int updatedFlags = i1.b_2.q(1);
                ShellScreenKt.MainScreenContent(this.state, this.action, composer, updatedFlags);
                break;
            }
            case 2: {
                i1.v_2 composer = (i1.v_2) obj;
                ((Integer) obj2).getClass();
                int updatedFlags = i1.b_2.q(1);
                ShellScreenKt.MainScreen(this.state, this.action, composer, updatedFlags);
                break;
            }
            default: {
                i1.v_2 composer = (i1.v_2) obj;
                ((Integer) obj2).getClass();
                int updatedFlags = i1.b_2.q(1);
                ShellScreenKt.MainScreen(this.state, this.action, composer, updatedFlags);
                break;
            }
        }
        // Every branch returns qe.z0.a.
        return qe.z0.a;
    }
}
