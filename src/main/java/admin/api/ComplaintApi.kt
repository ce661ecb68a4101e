/*
 * Declares the single Retrofit call that files a complaint: it sends the request body with an
 * Idempotency-Key header and returns the created Complaint inside an ApiEnvelope.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.Complaint
import com.fenveza.core.model.ComplaintCreateRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ComplaintApi {
    @POST("complaints")
    suspend fun createComplaint(
        @Body request: ComplaintCreateRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<Complaint>>
}
