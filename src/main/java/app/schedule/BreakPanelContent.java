/*
 * Draws TimeOffScreen from captured time-off state and actions. Both mode branches make the same
 * call and pass panelIndex with its low bit set, so 4 becomes 5, into i1.b_2.q.
 */
package app.schedule;

public final class BreakPanelContent implements lf.p_2 {
    public final MasterTimeOffUiState panelState;
    public final TimeOffActions panelHolder;
    public final int panelIndex;
    public final int mode;

    /**
     * panelIndex is only forwarded into the last argument and is not used to index anything here.
     */
    public BreakPanelContent(MasterTimeOffUiState masterTimeOffUiState, TimeOffActions timeOffActions, int i, int i2) {
        this.mode = i2;
        this.panelState = masterTimeOffUiState;
        this.panelHolder = timeOffActions;
        this.panelIndex = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((Number) obj2).intValue();
                ScheduleBreakContentKt.TimeOffScreen(this.panelState, this.panelHolder, (i1.v_2) obj, i1.b_2.q(this.panelIndex | 1));
                return qe.z0.a;
            default:
                ((Number) obj2).intValue();
                ScheduleBreakContentKt.TimeOffScreen(this.panelState, this.panelHolder, (i1.v_2) obj, i1.b_2.q(this.panelIndex | 1));
                return qe.z0.a;
        }
    }
}
