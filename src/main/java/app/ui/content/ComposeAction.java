/*
 * Holds a visibility state, its action callback and a modifier. When called with a composer, it
 * renders OutboxPanel for kind 0 or OutboxContent for any other kind, and returns qe.z0.a.
 */
package app.ui.content;

import i1.v_2;

public final class ComposeAction implements lf.p_2 {
    public final int kind;
    public final VisibilityUiState stateHolder;
    public final w1.s_2 modifier;
    public final MasterVisibilityActions callback;

    /**
     * The parameter order differs from the field order: the callback comes second and the modifier
     * third, while i2 sets kind.
     */
    public ComposeAction(VisibilityUiState visibilityUiState, MasterVisibilityActions masterVisibilityActions, w1.s_2 modifier, int i, int i2) {
        this.kind = i2;
        this.stateHolder = visibilityUiState;
        this.callback = masterVisibilityActions;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        v_2 composer = (v_2) obj;
        ((Integer) obj2).getClass();
        switch (this.kind) {
            case 0:
                // Both branches pass the constant 1 to q rather than any stored flag word.
                OutboxComposables.OutboxPanel(this.stateHolder, this.callback, this.modifier, composer, i1.b_2.q(1));
                return qe.z0.a;
            default:
                OutboxComposables.OutboxContent(this.stateHolder, this.callback, this.modifier, composer, i1.b_2.q(1));
                return qe.z0.a;
        }
    }
}
