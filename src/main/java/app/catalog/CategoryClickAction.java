package app.catalog;

import com.fenveza.core.model.CatalogCategory;

/**
 * Click action bound to one category; it passes the category id and title to one of the owner's
 * two callbacks.
 */
public final class CategoryClickAction implements lf.a_2 {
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
    public final Object a() {
        int i = this.variant;
        CatalogCategory catalogCategory = this.category;
        CatalogActions catalogActions = this.owner;
        switch (i) {
            case 0:
                catalogActions.onOpenCategory.invoke(catalogCategory.getId(), catalogCategory.getTitle());
                return qe.z0.a;
            // Any value other than 0, negatives included, takes this branch.
            default:
                catalogActions.onOpenMastersForCategory.invoke(catalogCategory.getId(), catalogCategory.getTitle());
                return qe.z0.a;
        }
    }
}
