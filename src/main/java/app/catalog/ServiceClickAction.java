/*
 * Click handler that sends a service's id and title to either the open-service callback or the
 * open-masters callback of CatalogActions. The variant decides which one, and two pairs of
 * variants exist so that the card and the row in CatalogItemsContent each have their own.
 */
package app.catalog;

import com.fenveza.core.model.CatalogService;

public final class ServiceClickAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    // Even values open the service, odd values open the masters for it.
    public final int variant;
    public final CatalogActions owner;
    public final CatalogService service;

    public ServiceClickAction(CatalogActions catalogActions, CatalogService catalogService, int i) {
        this.variant = i;
        this.owner = catalogActions;
        this.service = catalogService;
    }

    @Override
    public final kotlin.Unit invoke() {
        int i = this.variant;
        CatalogService catalogService = this.service;
        CatalogActions catalogActions = this.owner;
        // Only 0 and 2 open the service; 1 and any value other than 0 or 2 open the masters for
        // it. For example, 4 reaches default and opens the masters.
        switch (i) {
            case 0:
                catalogActions.getOnOpenService().invoke(catalogService.getId(), catalogService.getTitle());
                return kotlin.Unit.INSTANCE;
            case 1:
                catalogActions.getOnOpenMastersForService().invoke(catalogService.getId(), catalogService.getTitle());
                return kotlin.Unit.INSTANCE;
            case 2:
                catalogActions.getOnOpenService().invoke(catalogService.getId(), catalogService.getTitle());
                return kotlin.Unit.INSTANCE;
            default:
                catalogActions.getOnOpenMastersForService().invoke(catalogService.getId(), catalogService.getTitle());
                return kotlin.Unit.INSTANCE;
        }
    }
}
