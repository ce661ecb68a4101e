package app.catalog;

import com.fenveza.core.model.CatalogServiceWork;

/**
 * Opens masters for the section's service. The id comes from the tracker's serviceId; only the
 * title comes from the work.
 */
public final class ServiceWorkClickAction implements lf.a_2 {
    public final CatalogActions owner;
    public final WorksSection tracker;
    public final CatalogServiceWork work;

    public ServiceWorkClickAction(CatalogActions catalogActions, WorksSection worksSection, CatalogServiceWork catalogServiceWork) {
        this.owner = catalogActions;
        this.tracker = worksSection;
        this.work = catalogServiceWork;
    }

    @Override
    public final Object a() {
        CatalogActions catalogActions = this.owner;
        WorksSection worksSection = this.tracker;
        catalogActions.onOpenMastersForService.invoke(worksSection.serviceId, this.work.getTitle());
        return qe.z0.a;
    }
}
