/*
 * Keeps the app-wide and activity components it is given by ActivityComponentImpl.b. It adds no
 * methods, and both fields stay fixed.
 */
package com.fenveza.app;

public final class ServiceComponentImpl implements ServiceEntryPointE {
    public final ActivityComponentImpl activityRetainedComponent;
    public final SingletonComponentImpl singletonComponent;

    public ServiceComponentImpl(SingletonComponentImpl singletonComponentImpl, ActivityComponentImpl activityRetainedComponentImpl) {
        this.singletonComponent = singletonComponentImpl;
        this.activityRetainedComponent = activityRetainedComponentImpl;
    }
}
