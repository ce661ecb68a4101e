/*
 * Exposes the theme_mode key and a flow over the store's data through MappedFlow kind 3, which
 * collects with MappingFlowCollector kind 4.
 */
package app.session;

public final class ThemePrefs {

    public final x4.h_2 store;
    public final MappedFlow themeModeFlow;

    public static final c5.e_2 themeModeKey = vg.l_2.O("theme_mode");

    public ThemePrefs(x4.h_2 cacheStore) {
        this.store = cacheStore;
        this.themeModeFlow = new MappedFlow(cacheStore.e(), 3);

    }
}
