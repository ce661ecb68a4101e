/*
 * Callback that renders UpdateInstallSection from a captured action, enabled and loading flags and
 * two stored ints, passing its first argument as anchorNode.
 */
package app.update.ui;

import i1.v_2;

import qe.z0;

public final class UpdateStepInvoker implements lf.p_2 {
    public final boolean enabled;
    public final boolean loading;
    public final lf.a_2 action;
    public final int changed;
    public final int defaults;

    public UpdateStepInvoker(int i, int i2, lf.a_2 action, boolean z, boolean z2) {
        this.action = action;
        this.enabled = z;
        this.loading = z2;
        this.changed = i;
        this.defaults = i2;
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        v_2 anchorNode = (v_2) obj;
        ((Integer) obj2).getClass();
        // Unlike the other invokers, the stored changed value is OR-ed with 1 before it goes to
        // i1.b_2.q, so changed 6 goes in as 7.
        int i = i1.b_2.q(this.changed | 1);
        UpdateInstallScreenKt.UpdateInstallSection(this.action, this.enabled, this.loading, anchorNode, i, this.defaults);
        return z0.a;
    }
}
