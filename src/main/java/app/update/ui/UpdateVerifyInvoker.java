/*
 * Two-argument callback that renders UpdateActionButton from a captured update state, two actions
 * and a modifier value. It passes its first argument as anchorNode and returns z0.a.
 */
package app.update.ui;

import app.ota.verify.UpdateState;

import i1.v_2;

import qe.z0;

public final class UpdateVerifyInvoker implements lf.p_2 {
    public final int variant;
    public final UpdateState state;
    public final lf.a_2 primaryAction;
    public final lf.a_2 secondaryAction;
    public final w1.s_2 modifier;

    public UpdateVerifyInvoker(UpdateState updateState, lf.a_2 action, lf.a_2 action2, w1.s_2 modifier, int i, int i2) {
        this.variant = i2;
        this.state = updateState;
        this.primaryAction = action;
        this.secondaryAction = action2;
        this.modifier = modifier;
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        // The variant only picks between two branches that make the same call.
        switch (this.variant) {
            case 0:
                // A wrong type in either argument raises ClassCastException, and a null second
                // argument makes getClass throw NullPointerException, both before
                // UpdateActionButton runs.
                v_2 anchorNode = (v_2) obj;
                ((Integer) obj2).getClass();
                int i = i1.b_2.q(1);
                UpdateActions2.UpdateActionButton(this.state, this.primaryAction, this.secondaryAction, this.modifier, anchorNode, i);
                return z0.a;
            default:
                anchorNode = (v_2) obj;
                ((Integer) obj2).getClass();
                i = i1.b_2.q(1);
                UpdateActions2.UpdateActionButton(this.state, this.primaryAction, this.secondaryAction, this.modifier, anchorNode, i);
                return z0.a;
        }
    }
}
