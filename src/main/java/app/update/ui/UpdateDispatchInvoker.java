/*
 * Two-argument callback that renders UpdateDialog from a captured update state, version, approval
 * store and two actions. It passes its first argument as anchorNode and returns z0.a.
 */
package app.update.ui;

import app.ota.verify.AppVersion;
import app.ota.verify.UpdateState;

import i1.v_2;

import qe.z0;

public final class UpdateDispatchInvoker implements lf.p_2 {
    public final int variant;
    public final UpdateState state;
    public final AppVersion version;
    public final ApprovalStore approvals;
    /**
     * The two actions reach UpdateDialog in constructor order, with action as the fourth argument
     * and action2 as the fifth.
     */
    public final lf.a_2 primaryAction;
    public final lf.a_2 secondaryAction;

    public UpdateDispatchInvoker(UpdateState updateState, AppVersion appVersion, ApprovalStore approvalStore, lf.a_2 action, lf.a_2 action2, int i, int i2) {
        this.variant = i2;
        this.state = updateState;
        this.version = appVersion;
        this.approvals = approvalStore;
        this.primaryAction = action;
        this.secondaryAction = action2;
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        // Both variant values make the identical call. The second argument must be a non-null
        // Integer, since its cast and getClass run first and throw otherwise.
        switch (this.variant) {
            case 0:
                v_2 anchorNode = (v_2) obj;
                ((Integer) obj2).getClass();
                int i = i1.b_2.q(1);
                UpdateDialogKt.UpdateDialog(this.state, this.version, this.approvals, this.primaryAction, this.secondaryAction, anchorNode, i);
                return z0.a;
            default:
                anchorNode = (v_2) obj;
                ((Integer) obj2).getClass();
                i = i1.b_2.q(1);
                UpdateDialogKt.UpdateDialog(this.state, this.version, this.approvals, this.primaryAction, this.secondaryAction, anchorNode, i);
                return z0.a;
        }
    }
}
