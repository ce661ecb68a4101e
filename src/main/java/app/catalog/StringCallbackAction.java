package app.catalog;

/**
 * Action bound to the owner's query callbacks. It takes no input and returns qe.z0.a.
 */
public final class StringCallbackAction implements lf.a_2 {
    // 0 resets the places query, any other value resets the search query.
    public final int variant;
    public final CatalogActions owner;

    public StringCallbackAction(CatalogActions catalogActions, int i) {
        this.variant = i;
        this.owner = catalogActions;
    }

    @Override
    public final Object a() {
        switch (this.variant) {
            case 0:
                this.owner.onPlacesQueryChange.invoke("");
                break;
            // Every value but 0 lands here, including negatives.
            default:
                this.owner.onSearchQueryChange.invoke("");
                break;
        }
        return qe.z0.a;
    }
}
