/*
 * Fetches one sync operation by its clientUuid path value, wrapped in ApiEnvelope.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.SyncOperation
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface SyncApi {
    @GET("sync/operations/{clientUuid}")
    suspend fun getSyncOperation(@Path("clientUuid") clientUuid: String): Response<ApiEnvelope<SyncOperation>>
}
