/*
 * Implements MembershipApi by forwarding each call to an ApiClient with the same arguments. Three
 * of the methods return Unit once the call finishes and drop the client's value. updateMembership
 * returns the client's result unchanged.
 */
package com.fenveza.app;

import androidx.compose.ui.platform.d4_2;

import app.remote.MembershipApi;

public final class RepositoryAdapter implements MembershipApi {
    public final app.dispatch.ApiClient repository;

    public RepositoryAdapter(app.dispatch.ApiClient repository) {
        this.repository = repository;
    }

    @Override
    public final Object fetchMembership(String userId, app.coroutine.SuspendTaskLambda continuation) {
        Object result = this.repository.loadMembership(userId, continuation);
        // The suspension marker must go back up unchanged so the caller suspends. Any finished
        // result is replaced by Unit.
        if (result == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return base.Unit.INSTANCE;
    }

    @Override
    public final Object updateMembership(String userId, Long version, d4_2 continuation) {
        // Unlike the other three methods, this one passes the value through, so callers see the
        // client's own result.
        return this.repository.updateMembership(userId, version, continuation);
    }

    @Override
    public final Object submitRequest(SuspendLambdaDispatch request) {
        Object result = this.repository.submitRequest(request);
        if (result == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return base.Unit.INSTANCE;
    }

    @Override
    public final Object respondToRequest(String requestId, String response, d4_2 continuation) {
        Object result = this.repository.respondToRequest(requestId, response, continuation);
        if (result == intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return base.Unit.INSTANCE;
    }
}
