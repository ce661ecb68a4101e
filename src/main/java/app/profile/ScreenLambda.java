/*
 * Composable callback that draws StateViewsKt.AvatarInitials with the stored label, size and
 * flags.
 */
package app.profile;

public final class ScreenLambda implements lf.p_2 {
    public final String label;
    public final float size;
    public final int variant;
    public final int flags;

    public ScreenLambda(String str, float f, int i, int i2) {
        this.label = str;
        this.size = f;
        this.variant = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        i1.v_2 composer = (i1.v_2) obj;
        ((Integer) obj2).intValue();
        // OR-ing with 1 always sets bit 0. For example, variant 6 gives q(7) and variant 7 also
        // gives q(7).
        int q = i1.b_2.q(this.variant | 1);
        StateViewsKt.AvatarInitials(this.label, this.size, composer, q, this.flags);
        return qe.z0.a;
    }
}
