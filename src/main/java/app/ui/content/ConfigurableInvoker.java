package app.ui.content;

import i1.v_2;

/**
 * Captures an option index, enabled and visible flags and a click handler, and forwards them with
 * the composer to MasterScreensKt.HorizonOption on every call.
 */
public final class ConfigurableInvoker implements lf.p_2 {
    public final int kind;
    public final boolean enabled;
    public final boolean visible;
    public final lf.l_2 onClick;

    public ConfigurableInvoker(int i, boolean z, boolean z2, lf.l_2 function1, int i2) {
        this.kind = i;
        this.enabled = z;
        this.visible = z2;
        this.onClick = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        v_2 composer = (v_2) obj;
        ((Integer) obj2).getClass();
        // A fixed 7 goes to q regardless of the stored fields, so enabled or visible never alter
        // that argument.
        int q = i1.b_2.q(7);
        MasterScreensKt.HorizonOption(this.kind, this.enabled, this.visible, this.onClick, composer, q);
        return qe.z0.a;
    }
}
