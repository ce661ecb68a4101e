/*
 * Click handler that resets one of the two query fields of CatalogActions by passing it an empty
 * string.
 */
package app.catalog;

public final class StringCallbackAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    // 0 resets the places query, any other value resets the search query.
    public final int variant;
    public final CatalogActions owner;

    public StringCallbackAction(CatalogActions catalogActions, int i) {
        this.variant = i;
        this.owner = catalogActions;
    }

    @Override
    public final kotlin.Unit invoke() {
        switch (this.variant) {
            case 0:
                // Passes the empty string through the same callback used for typed input, so a
                // reset follows the same path as the user clearing the text.
                this.owner.getOnPlacesQueryChange().invoke("");
                break;
            default:
                this.owner.getOnSearchQueryChange().invoke("");
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
