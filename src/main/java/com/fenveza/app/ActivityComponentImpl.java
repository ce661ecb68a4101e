/*
 * Ties an activity-level scope to the app-wide SingletonComponentImpl: it keeps one holder built
 * around a SavedStateViewModelProvider, returns that holder's object from a(), and builds
 * ServiceComponentImpl instances from b() that share both components.
 */
package com.fenveza.app;

public final class ActivityComponentImpl implements od.b_2, ud.a_2, ud.j, be.b_2 {
    public final ActivityComponentImpl self = this;
    public final dagger.internal.l_2 hiltActivityProvider;
    public final SingletonComponentImpl singletonComponent;

    public ActivityComponentImpl(SingletonComponentImpl singletonComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.hiltActivityProvider = dagger.internal.e_2.a(new SavedStateViewModelProvider());
    }

    @Override
    public final dagger.hilt.android.a_2 a() {
        return (dagger.hilt.android.a_2) this.hiltActivityProvider.get();
    }

    @Override
    public final ServiceComponentImpl b() {
        // Each call makes a new instance, passing this component as the activity-level one.
        return new ServiceComponentImpl(this.singletonComponent, this.self);
    }
}
