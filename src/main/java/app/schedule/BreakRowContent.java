/*
 * Draws one break row from the captured break and its action. Mode 0 calls BreakRow, and any other
 * mode calls TimeOffRow, each with the composer taken from invoke's first argument.
 */
package app.schedule;

import com.fenveza.core.model.MasterScheduleBreak;

public final class BreakRowContent implements lf.p_2 {
    public final MasterScheduleBreak breakItem;
    public final lf.a_2 onAction;
    public final int mode;

    /**
     * The first int is not kept; only i2 selects the row function.
     */
    public BreakRowContent(MasterScheduleBreak masterScheduleBreak, lf.a_2 action, int i, int i2) {
        this.mode = i2;
        this.breakItem = masterScheduleBreak;
        this.onAction = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Number) obj2).intValue();
                TimeOffComponents.BreakRow(this.breakItem, this.onAction, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
            default:
                ((Number) obj2).intValue();
                BreakComposables.TimeOffRow(this.breakItem, this.onAction, (i1.v_2) obj, i1.b_2.q(1));
                return qe.z0.a;
        }
    }
}
