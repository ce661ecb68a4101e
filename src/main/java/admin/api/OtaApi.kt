/*
 * Asks the version endpoint about updates for an edition, numeric build code and optional ABI
 * list. Retrofit omits abis when it is null.
 */
package admin.api

import com.fenveza.core.model.OtaVersionEnvelope
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface OtaApi {
    @GET("api/app/version")
    suspend fun getOtaVersion(
        @Query("edition") edition: String,
        @Query("code") code: Int,
        @Query("abis") abis: String?,
    ): Response<OtaVersionEnvelope>
}
