/*
 * Renders a works list with a modifier: variant 0 draws master works and any other value draws
 * service works.
 */
package app.catalog;

import java.util.List;

public final class ListComposable implements lf.p_2 {
    public final int variant;
    public final List items;
    public final w1.s_2 store;

    /**
     * Only the list, the modifier and i2 (stored as the variant) are kept.
     */
    public ListComposable(List list, w1.s_2 modifier, int i, int i2) {
        this.variant = i2;
        this.items = list;
        this.store = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        List list = this.items;
        w1.s_2 modifier = this.store;
        i1.v_2 composer = (i1.v_2) obj;
        ((Integer) obj2).intValue();
        // The second argument is unboxed but ignored; both branches pass i1.b_2.q(1).
        switch (i) {
            case 0:
                int q = i1.b_2.q(1);
                CatalogScreensKt.masterWorks(list, modifier, composer, q);
                break;
            default:
                int q2 = i1.b_2.q(1);
                CatalogScreensKt.serviceWorks(list, modifier, composer, q2);
                break;
        }
        return qe.z0.a;
    }
}
