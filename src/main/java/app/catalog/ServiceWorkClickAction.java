/*
 * Click handler that opens the masters for the service a works section belongs to, labelled with
 * one work's title.
 */
package app.catalog;

import com.fenveza.core.model.CatalogServiceWork;

public final class ServiceWorkClickAction implements kotlin.jvm.functions.Function0<kotlin.Unit> {
    public final CatalogActions owner;
    public final WorksSection tracker;
    public final CatalogServiceWork work;

    public ServiceWorkClickAction(CatalogActions catalogActions, WorksSection worksSection, CatalogServiceWork catalogServiceWork) {
        this.owner = catalogActions;
        this.tracker = worksSection;
        this.work = catalogServiceWork;
    }

    @Override
    public final kotlin.Unit invoke() {
        CatalogActions catalogActions = this.owner;
        WorksSection worksSection = this.tracker;
        // The id comes from the section, not from the work, so every work in a section leads to
        // the same service id with a different title.
        catalogActions.getOnOpenMastersForService().invoke(worksSection.getServiceId(), this.work.getTitle());
        return kotlin.Unit.INSTANCE;
    }
}
