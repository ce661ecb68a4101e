/*
 * Carries the app-wide and activity components plus a saved-state handle that is set through a.
 * Because a returns this, the call can be chained straight after construction.
 */
package com.fenveza.app;

public final class ViewModelCImpl implements ViewModelComponentBuilder {
    public final ActivityComponentImpl activityRetainedComponent;
    public final SingletonComponentImpl singletonComponent;
    public dagger.hilt.android.internal.lifecycle.n_2 lifecycleCallbacks;
    public androidx.lifecycle.u0_2 savedStateHandle;

    public ViewModelCImpl(SingletonComponentImpl singletonComponentImpl, ActivityComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }

    @Override
    public final ViewModelCImpl a(androidx.lifecycle.u0_2 savedStateHandle) {
        this.savedStateHandle = savedStateHandle;
        return this;
    }
}
