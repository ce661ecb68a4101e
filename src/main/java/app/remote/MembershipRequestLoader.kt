package app.remote

import admin.api.ApiErrorMapper
import admin.api.MembershipApi
import app.http.fetchData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.MembershipRequest

internal class MembershipRequestLoader(
    private val repository: MembershipApi,
    private val context: ApiErrorMapper
) {
    /**
     * A Success holding null means the response carried no request; this is not treated as an
     * error.
     */
    suspend fun fetchRequest(): Result<MembershipRequest?> {
        // Unwrap the single request from the response, pass failures through unchanged
        return when (val result = context.fetchData { repository.getOwnRequest() }) {
            is Success -> Success(result.data.request)
            is Failure -> result
        }
    }
}
