/*
 * Click handler that passes a category's id and title to one of two callbacks of CatalogActions,
 * chosen by the variant.
 */
package app.catalog;

import com.fenveza.core.model.CatalogCategory;

public final class CategoryClickAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    // 0 opens the category, any other value opens the masters for it.
    public final int variant;
    public final CatalogActions owner;
    public final CatalogCategory category;

    public CategoryClickAction(CatalogActions catalogActions, CatalogCategory catalogCategory, int i) {
        this.variant = i;
        this.owner = catalogActions;
        this.category = catalogCategory;
    }

    @Override
    public final kotlin.Unit invoke() {
        int i = this.variant;
        CatalogCategory catalogCategory = this.category;
        CatalogActions catalogActions = this.owner;
        switch (i) {
            case 0:
                // The callbacks are read from the owner when the handler is invoked, not when it
                // is built, so a handler kept across recompositions still reaches the owner's
                // current getters.
                catalogActions.getOnOpenCategory().invoke(catalogCategory.getId(), catalogCategory.getTitle());
                return kotlin.Unit.INSTANCE;
            default:
                catalogActions.getOnOpenMastersForCategory().invoke(catalogCategory.getId(), catalogCategory.getTitle());
                return kotlin.Unit.INSTANCE;
        }
    }
}
