/*
 * Runs MainActivity's field injection through its generated component when the listener fires.
 */
package com.fenveza.app;

public final class MainActivityBackCallback implements contextaware.BackListener {
    public final MainActivity activity;

    public MainActivityBackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack(androidx.activity.t_2 backEvent) {
        MainActivity host = this.activity;
        // The injected flag is set before inject runs, so any later call skips the injection.
        if (!host.injected) {
            host.injected = true;
            ((MainActivityEntryPoint) host.generatedComponent()).inject(host);
        }
    }
}
