/*
 * Renders the clear button for a query field and remembers its click handler per composition, so
 * the handler is rebuilt only when the actions object changes. Each branch pairs with a
 * StringCallbackAction whose variant is the opposite number: variant 0 here builds handler variant
 * 1 (search) and the default builds variant 0 (places).
 */
package app.catalog;

public final class ButtonComposable implements lf.p_2 {
    // 0 clears the search query, any other value clears the places query.
    public final int variant;
    public final CatalogActions onAction;

    public ButtonComposable(CatalogActions catalogActions, int i) {
        this.variant = i;
        this.onAction = catalogActions;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CatalogActions catalogActions = this.onAction;
        switch (i) {
            case 0:
                i1.v_2 composer = (i1.v_2) obj;
                int flags = ((Integer) obj2).intValue();
                // Drawing happens only when composer.C accepts the low flag bits; otherwise
                // composer.w() is called and nothing is drawn or remembered.
                if (composer.C(flags & 1, (flags & 3) != 2)) {
                    boolean changed = composer.K(catalogActions);
                    Object onClear = composer.f();
                    // The handler is rebuilt and stored through E when K reports a change or f()
                    // returns the i1.u_2.a sentinel; otherwise the remembered instance is reused.
                    if (changed || onClear == i1.u_2.a) {
                        onClear = new StringCallbackAction(catalogActions, 1);
                        composer.E(onClear);
                    }
                    // The two branches differ only in the handler variant and in the composition
                    // key constant (compositionKeyO or compositionKeyR).
                    d1.y7_2.e((lf.a_2) onClear, null, false, null, null, CatalogScreens.compositionKeyO, composer, 1572864, 62);
                } else {
                    composer.w();
                }
                return qe.z0.a;
            default:
                i1.v_2 composer2 = (i1.v_2) obj;
                int flags2 = ((Integer) obj2).intValue();
                if (composer2.C(flags2 & 1, (flags2 & 3) != 2)) {
                    boolean changed2 = composer2.K(catalogActions);
                    Object onClear2 = composer2.f();
                    if (changed2 || onClear2 == i1.u_2.a) {
                        onClear2 = new StringCallbackAction(catalogActions, 0);
                        composer2.E(onClear2);
                    }
                    d1.y7_2.e((lf.a_2) onClear2, null, false, null, null, CatalogScreens.compositionKeyR, composer2, 1572864, 62);
                } else {
                    composer2.w();
                }
                return qe.z0.a;
        }
    }
}
