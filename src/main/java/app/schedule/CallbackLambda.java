/*
 * Turns a two-argument callback into a call to SlotDurationPicker.SlotDurationSection with the
 * stored MasterBreaksUiState and BreaksActions. Both switch branches make the same call, so
 * $r8$classId does not change the result.
 */
package app.schedule;

public final class CallbackLambda implements lf.p_2 {
    public final int $r8$classId;
    public final int $$changed;
    public final MasterBreaksUiState action;
    public final BreaksActions state;

    public CallbackLambda(MasterBreaksUiState masterBreaksUiState, BreaksActions breaksActions, int i, int i2) {
        this.$r8$classId = i2;
        this.action = masterBreaksUiState;
        this.state = breaksActions;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i1.v_2 composer = (i1.v_2) obj;
        ((Number) obj2).intValue();
        // Bit 0 of $$changed is forced on before i1.b_2.q, so 6 becomes 7. The int read from obj2
        // is not used.
        int q = i1.b_2.q(this.$$changed | 1);
        switch (this.$r8$classId) {
            case 0:
                SlotDurationPicker.SlotDurationSection(this.action, this.state, composer, q);
                break;
            default:
                SlotDurationPicker.SlotDurationSection(this.action, this.state, composer, q);
                break;
        }
        return qe.z0.a;
    }
}
