/*
 * Wraps one of two composable calls as a two-argument function taking a Composer and an Integer,
 * so the call can be replayed later with the same captured text, booleans and callback. The
 * constructor chosen fixes kind: the six-argument one targets AuthScreenKt.SelectableRow, and the
 * five-argument one targets AuthFormFields.CodeBoxes.
 */
package com.fenveza.feature.auth;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AuthPanelLambda implements Function2 {

    public final int kind;
    public final String text;
    public final boolean enabled;
    public final boolean loading;
    public final Function callback;
    public final int flags;
    /**
     * Read only by kind 0; the kind-1 constructor leaves it at its default of 0.
     */
    private int changedFlags;

    public AuthPanelLambda(String p1, boolean p2, boolean p3, Function0 p4, int p5, int p6) {
        this.kind = 0;
        this.text = p1;
        this.enabled = p2;
        this.loading = p3;
        this.callback = p4;
        this.flags = p6;
        this.changedFlags = p5;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {

                Function0 action = (Function0) this.callback;
                Composer composer = (Composer) p1;
                ((Integer) p2).getClass();
                // For kind 0, changedFlags becomes the changed mask with its lowest bit set, while
                // flags goes through unchanged as the final argument.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                AuthScreenKt.SelectableRow(this.text, this.enabled, this.loading, action, composer, changed, this.flags);
            }
            break;
            default: {

                Function2 content = (Function2) this.callback;
                Composer composer2 = (Composer) p1;
                ((Integer) p2).intValue();
                // Kind 1 has no separate mask, so flags itself, with the lowest bit set, becomes
                // the changed value.
                int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                AuthFormFields.CodeBoxes(this.text, this.enabled, this.loading, content, composer2, changed);
            }
            break;
        }
        return Unit.INSTANCE;
    }

    public AuthPanelLambda(String p1, boolean p2, boolean p3, Function2 p4, int p5) {
        this.kind = 1;
        this.text = p1;
        this.enabled = p2;
        this.loading = p3;
        this.callback = p4;
        this.flags = p5;
    }

}
