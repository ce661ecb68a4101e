/*
 * Holds a MasterApi and an ApiErrorMapper together in two final fields.
 */
package app.remote;

import admin.api.ApiErrorMapper;
import admin.api.MasterApi;

public final class RequestPair {
    public final MasterApi api;
    public final ApiErrorMapper options;

    public RequestPair(MasterApi api, ApiErrorMapper options) {
        this.api = api;
        this.options = options;
    }
}
