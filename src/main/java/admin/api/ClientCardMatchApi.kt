/*
 * Declares the Retrofit endpoints for listing client-card matches and for claiming, rejecting or
 * disputing one, each action answering with a ClientCardMatchAction. The list comes back whole,
 * with no cursor or limit.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.ClientCardMatch
import com.fenveza.core.model.ClientCardMatchAction
import com.fenveza.core.model.ClientClaimRequest
import com.fenveza.core.model.ClientDisputeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.POST

interface ClientCardMatchApi {
    @GET("client-card-matches")
    suspend fun listClientCardMatches(): Response<ApiEnvelope<List<ClientCardMatch>>>

    @POST("client-card-matches/{matchId}/claim")
    suspend fun claimMatch(
        @Path("matchId") matchId: String,
        @Body request: ClientClaimRequest,
    ): Response<ApiEnvelope<ClientCardMatchAction>>

    @POST("client-card-matches/{matchId}/reject")
    suspend fun rejectMatch(@Path("matchId") matchId: String): Response<ApiEnvelope<ClientCardMatchAction>>

    @POST("client-card-matches/{matchId}/dispute")
    suspend fun disputeMatch(
        @Path("matchId") matchId: String,
        @Body request: ClientDisputeRequest,
    ): Response<ApiEnvelope<ClientCardMatchAction>>
}
