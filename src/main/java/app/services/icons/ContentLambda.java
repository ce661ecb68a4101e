/*
 * Packs the arguments of one composable call into an object so the call can be made later with a
 * composer and a flag int. The $$default selector fixed at construction decides the target. With
 * 0, $icon is cast to k2.e_2 and ServiceIcons.ServiceIcon is called; with any other value, it is
 * cast to String and ErrorComponents.showLabel is called. Both paths pass the stored modifier,
 * size and flags the same way and return z0.a.
 */
package app.services.icons;

import app.chat.ErrorComponents;
import i1.v_2;
import lf.p_2;
import qe.z0;
import w1.s_2;

public final class ContentLambda implements p_2 {
    public final /* synthetic */ int $changed;
    public final /* synthetic */ int $changed1;
    public final /* synthetic */ Object $icon;
    public final /* synthetic */ s_2 $modifier;
    public final /* synthetic */ float $size;
    public final /* synthetic */ int $$default;

    public ContentLambda(Object obj, s_2 modifier, float f2, int i, int i2, int i3) {
        this.$$default = i3;
        this.$icon = obj;
        this.$modifier = modifier;
        this.$size = f2;
        this.$changed = i;
        this.$changed1 = i2;
    }

    @Override // lf.p_2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$$default) {
            case 0:
                // Unboxes the second argument to an int and defers to the typed invoke; both
                // branches do the same, and the selector is checked again there.
                return invoke((v_2) obj, ((Number) obj2).intValue());
            default:
                return invoke((v_2) obj, ((Number) obj2).intValue());
        }
    }

    /**
     * $force is not used. The flags come from $changed with its lowest bit set through i1.b_2.q,
     * and $changed1 is passed unchanged. A $icon of the wrong type for the selector fails with a
     * ClassCastException at the cast.
     */
    public final z0 invoke(v_2 $composer, int $force) {
        switch (this.$$default) {
            case 0:
                k2.e_2 label = (k2.e_2) this.$icon;
                s_2 modifier = this.$modifier;
                float size = this.$size;
                int j = i1.b_2.q(this.$changed | 1);
                ServiceIcons.ServiceIcon(label, modifier, size, $composer, j, this.$changed1);
                return z0.a;
            default:
                String label2 = (String) this.$icon;
                s_2 modifier2 = this.$modifier;
                float size2 = this.$size;
                int j2 = i1.b_2.q(this.$changed | 1);
                ErrorComponents.showLabel(label2, modifier2, size2, $composer, j2, this.$changed1);
                return z0.a;
        }
    }
}
