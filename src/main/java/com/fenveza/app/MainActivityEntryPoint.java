/*
 * A generated entry point whose one method injects MainActivity's fields.
 */
package com.fenveza.app;

@entrypoints.GeneratedEntryPoint
@dagger.hilt.d_2
@installation.InstallMarker
public interface MainActivityEntryPoint {
    void inject(MainActivity activity);
}
