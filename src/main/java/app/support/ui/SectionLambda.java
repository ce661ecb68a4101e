/*
 * Stores the arguments for one of two composable calls and replays them when invoked with a
 * composer. The constructor used fixes the selector. The (String, action, action) form sets 0 and
 * leads to SupportComponents.TopBar; the (action, action, String) form sets 1 and leads to
 * MasterPicker.showMasterPicker.
 */
package app.support.ui;

import app.bookings.MasterPicker;
import i1.v_2;
import lf.a_2;
import lf.p_2;
import qe.z0;

public final class SectionLambda implements p_2 {
    public final /* synthetic */ int $$default;
    public final /* synthetic */ a_2 $onBack;
    public final /* synthetic */ int $onForward;
    public final /* synthetic */ int $onCancelRequest;
    public final /* synthetic */ String $value;
    public final /* synthetic */ a_2 action;

    public SectionLambda(String str, a_2 action, a_2 action2, int i, int i2) {
        this.$$default = 0;
        this.$value = str;
        this.action = action;
        this.$onBack = action2;
        this.$onForward = i;
        this.$onCancelRequest = i2;
    }

    /**
     * Fills the same fields as the first constructor from a different argument order. Callers must
     * keep to that order, because both actions share type a_2 and a swap would still compile.
     */
    public SectionLambda(a_2 action, a_2 action2, String str, int i, int i2) {
        this.$$default = 1;
        this.action = action;
        this.$onBack = action2;
        this.$value = str;
        this.$onForward = i;
        this.$onCancelRequest = i2;
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$$default) {
            case 0:
                return invoke((v_2) obj, ((Number) obj2).intValue());
            default:
                return invoke((v_2) obj, ((Number) obj2).intValue());
        }
    }

    /**
     * $force is ignored. Both targets receive $onForward with its lowest bit set via i1.b_2.q,
     * then $onCancelRequest, the composer, $value, action and $onBack, in that order. Any selector
     * other than 0 takes the MasterPicker path.
     */
    public final z0 invoke(v_2 $composer, int $force) {
        switch (this.$$default) {
            case 0:
                int j = i1.b_2.q(this.$onForward | 1);
                SupportComponents.TopBar(j, this.$onCancelRequest, $composer, this.$value, this.action, this.$onBack);
                return z0.a;
            default:
                int j2 = i1.b_2.q(this.$onForward | 1);
                MasterPicker.showMasterPicker(j2, this.$onCancelRequest, $composer, this.$value, this.action, this.$onBack);
                return z0.a;
        }
    }
}
