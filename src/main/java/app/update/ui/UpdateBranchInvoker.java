/*
 * Two-argument callback that renders UpdateSurface from a captured update state, version and
 * approval store. It passes its first argument through as anchorNode and returns z0.a. The variant
 * field picks a switch branch, but both branches make the same call.
 */
package app.update.ui;

import app.ota.verify.AppVersion;
import app.ota.verify.UpdateState;

import i1.v_2;

import qe.z0;

public final class UpdateBranchInvoker implements lf.p_2 {
    public final int variant;
    public final UpdateState state;
    public final AppVersion version;
    public final ApprovalStore approvals;

    public UpdateBranchInvoker(UpdateState updateState, AppVersion appVersion, ApprovalStore approvalStore, int i, int i2) {
        this.variant = i2;
        this.state = updateState;
        this.version = appVersion;
        this.approvals = approvalStore;
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        // A first argument that is not a v_2, or a second that is null or not an Integer, throws
        // before anything renders.
        v_2 anchorNode = (v_2) obj;
        ((Integer) obj2).getClass();
        switch (variant) {
            case 0: {
                int i = i1.b_2.q(1);
                UpdateSurfaceKt.UpdateSurface(this.state, this.version, this.approvals, anchorNode, i);
                break;
            }
            default: {
                int i = i1.b_2.q(1);
                UpdateSurfaceKt.UpdateSurface(this.state, this.version, this.approvals, anchorNode, i);
                break;
            }
        }
        return z0.a;
    }
}
