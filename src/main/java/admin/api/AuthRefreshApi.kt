/*
 * Declares the refresh call as a synchronous Retrofit Call, for blocking code where suspend
 * functions cannot run.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.RefreshRequest
import com.fenveza.core.model.Session
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthRefreshApi {
    @POST("auth/refresh")
    fun refreshSession(@Body request: RefreshRequest): Call<ApiEnvelope<Session>>
}
