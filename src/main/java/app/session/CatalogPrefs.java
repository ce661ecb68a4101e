/*
 * Holds the catalog place id, place name and radius keys. It also holds a flow over the given
 * store's data through MappedFlow kind 0, which collects with MappingFlowCollector kind 1.
 */
package app.session;

public final class CatalogPrefs {
    public final x4.h_2 store;
    public final MappedFlow placeIdFlow;

    public static final c5.e_2 placeIdKey = new c5.e_2("catalog_place_id");
    public static final c5.e_2 placeNameKey = vg.l_2.O("catalog_place_name");
    public static final c5.e_2 radiusKmKey = new c5.e_2("catalog_radius_km");

    public CatalogPrefs(x4.h_2 cacheStore) {
        this.store = cacheStore;
        this.placeIdFlow = new MappedFlow(cacheStore.e(), 0);
    }
}
