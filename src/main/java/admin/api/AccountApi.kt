/*
 * Retrofit suspend endpoints for reading the account's deletion state and posting a deletion
 * request. Both return the raw Response, so callers check the status themselves.
 */
package admin.api

import com.fenveza.core.model.AccountDeleteRequest
import com.fenveza.core.model.AccountDeletionState
import com.fenveza.core.model.ApiEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AccountApi {
    @GET("auth/account/deletion")
    suspend fun getDeletionStatus(): Response<ApiEnvelope<AccountDeletionState>>

    @POST("auth/account/delete")
    suspend fun deleteAccount(@Body request: AccountDeleteRequest): Response<Unit>
}
