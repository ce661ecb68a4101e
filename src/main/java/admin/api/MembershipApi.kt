/*
 * Declares the Retrofit calls for the caller's membership requests: reading them, submitting one
 * under a required Idempotency-Key, and deleting. Deletion hits the bare membership path with no
 * id and returns Response<Unit>, so only its status code shows the outcome.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.MembershipRequest
import com.fenveza.core.model.MembershipRequestsResponse
import com.fenveza.core.model.MembershipSubmitRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface MembershipApi {
    @GET("membership")
    suspend fun getMembershipRequests(): Response<ApiEnvelope<MembershipRequestsResponse>>

    @POST("membership")
    suspend fun submitMembership(
        @Body request: MembershipSubmitRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<MembershipRequest>>

    @DELETE("membership")
    suspend fun deleteMembership(): Response<Unit>
}
