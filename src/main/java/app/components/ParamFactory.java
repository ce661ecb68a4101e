/*
 * Every create call returns a new Holder built from the code 28, the formatter and the request
 * holder.
 */
package app.components;

import adapter.Holder;

import app.image.request.RequestHolder;

public final class ParamFactory implements ComponentFactories.ComponentFactory {
    @Override
    public final Holder create(BookingTimeFormatter formatter, RequestHolder requestHolder) {
        return new Holder(28, formatter, requestHolder);
    }
}
