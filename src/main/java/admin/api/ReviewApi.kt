/*
 * Retrofit suspend endpoints for reviews: cursor-paged listing for one master, and creating,
 * reporting and deleting reviews by id.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.Items
import com.fenveza.core.model.Review
import com.fenveza.core.model.ReviewCreateRequest
import com.fenveza.core.model.ReviewReportRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ReviewApi {
    /**
     * Retrofit leaves a null cursor or limit out of the query string entirely.
     */
    @GET("catalog/masters/{masterId}/reviews")
    suspend fun listReviews(
        @Path("masterId") masterId: String,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<Items<Review>>>

    /**
     * Under the Idempotency-Key convention, reusing one key across retries of the same submission
     * lets the server treat them as one request.
     */
    @POST("reviews")
    suspend fun createReview(
        @Body request: ReviewCreateRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<Review>>

    @POST("reviews/{id}/report")
    suspend fun reportReview(
        @Path("id") id: String,
        @Body request: ReviewReportRequest,
    ): Response<Unit>

    /**
     * Deletion returns no body, so success is judged only by the status code.
     */
    @DELETE("reviews/{id}")
    suspend fun deleteReview(@Path("id") id: String): Response<Unit>
}
