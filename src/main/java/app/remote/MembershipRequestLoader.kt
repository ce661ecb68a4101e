/*
 * Reads, withdraws and submits a membership request through MembershipApi. Each call goes through
 * the ApiErrorMapper's fetchData or fetchNoContent helpers, so callers get a Success or Failure
 * result.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.MembershipApi
import app.http.fetchData
import app.http.fetchNoContent
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.MembershipRequest
import com.fenveza.core.model.MembershipSubmitRequest

class MembershipRequestLoader(
    private val repository: MembershipApi,
    private val context: ApiErrorMapper
) {
    /**
     * A Success holding null means the response carried no request.
     */
    suspend fun fetchRequest(): Result<MembershipRequest?> {
        // Unwrap the single request from the response, pass failures through unchanged
        return when (val result = context.fetchData { repository.getMembershipRequests() }) {
            is Success -> Success(result.data.request)
            is Failure -> result
        }
    }

    /** Withdraws the pending request (DELETE membership). */
    suspend fun cancelRequest(): Result<Unit> = fetchNoContent(context) { repository.deleteMembership() }

    /**
     * The idempotencyKey is passed unchanged to submitMembership along with the request.
     */
    suspend fun submitRequest(request: MembershipSubmitRequest, idempotencyKey: String): Result<MembershipRequest> =
        context.fetchData { repository.submitMembership(request, idempotencyKey) }
}
