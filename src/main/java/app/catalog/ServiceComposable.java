/*
 * Renders one service with two click actions, as a row for variant 0 or as a card for any other
 * value.
 */
package app.catalog;

import com.fenveza.core.model.CatalogService;

public final class ServiceComposable implements lf.p_2 {
    public final int variant;
    public final lf.a_2 onFirst;
    public final lf.a_2 onSecond;
    public final CatalogService service;

    /**
     * The int i is not stored; only i2 becomes the variant.
     */
    public ServiceComposable(CatalogService catalogService, lf.a_2 action, lf.a_2 action2, int i, int i2) {
        this.variant = i2;
        this.service = catalogService;
        this.onFirst = action;
        this.onSecond = action2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CatalogService catalogService = this.service;
        lf.a_2 action = this.onFirst;
        lf.a_2 action2 = this.onSecond;
        i1.v_2 composer = (i1.v_2) obj;
        ((Integer) obj2).intValue();
        // The two actions are passed in the same order to both renderers: onFirst second and
        // onSecond third. The second argument's value is ignored.
        switch (i) {
            case 0:
                int q2 = i1.b_2.q(1);
                CatalogScreensKt.serviceRow(catalogService, action, action2, composer, q2);
                break;
            default:
                int q3 = i1.b_2.q(1);
                CatalogScreensKt.serviceCard(catalogService, action, action2, composer, q3);
                break;
        }
        return qe.z0.a;
    }
}
