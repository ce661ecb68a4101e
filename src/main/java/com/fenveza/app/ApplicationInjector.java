/*
 * A generated entry point with one method, which injects the application object's fields.
 */
package com.fenveza.app;

@entrypoints.GeneratedEntryPoint
@dagger.hilt.d_2
@installation.InstallMarker
public interface ApplicationInjector {
    /**
     * Fills FenvezaApplication's injected fields.
     */
    void inject(FenvezaApplication application);
}
