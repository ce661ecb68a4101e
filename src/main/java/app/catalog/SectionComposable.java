/*
 * Renders a part of the catalog screen from the UI state, the actions and a modifier, choosing the
 * part by variant.
 */
package app.catalog;

public final class SectionComposable implements lf.p_2 {
    public final int variant;
    public final CatalogActions onAction;
    public final CatalogUiState state;
    public final w1.s_2 store;

    /**
     * The int i is not stored; only i2 becomes the variant.
     */
    public SectionComposable(CatalogUiState catalogUiState, CatalogActions catalogActions, w1.s_2 modifier, int i, int i2) {
        this.variant = i2;
        this.state = catalogUiState;
        this.onAction = catalogActions;
        this.store = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        CatalogUiState catalogUiState = this.state;
        w1.s_2 modifier = this.store;
        CatalogActions catalogActions = this.onAction;
        i1.v_2 composer = (i1.v_2) obj;
        ((Integer) obj2).intValue();
        // 0 draws the top bar with i1.b_2.q(1). 1 draws the search state and any other value the
        // location state, each with i1.b_2.q(9). The second argument's value is not used.
        switch (i) {
            case 0:
                int q2 = i1.b_2.q(1);
                CatalogScreensKt.topBar(catalogUiState, catalogActions, modifier, composer, q2);
                break;
            case 1:
                int q3 = i1.b_2.q(9);
                CatalogScreensKt.searchState(catalogUiState, catalogActions, modifier, composer, q3);
                break;
            default:
                int q4 = i1.b_2.q(9);
                CatalogScreensKt.locationState(catalogUiState, catalogActions, modifier, composer, q4);
                break;
        }
        return qe.z0.a;
    }
}
