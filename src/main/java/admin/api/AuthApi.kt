/*
 * Retrofit suspend endpoints for code-based sign-in, session refresh, reading the current session,
 * listing and revoking devices, and logout. Every call returns the raw Response, so non-success
 * results can go through ApiErrorMapper.toApiError.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.DevicesResponse
import com.fenveza.core.model.LogoutRequest
import com.fenveza.core.model.RefreshRequest
import com.fenveza.core.model.RequestCodeRequest
import com.fenveza.core.model.RequestCodeResponse
import com.fenveza.core.model.Session
import com.fenveza.core.model.VerifyCodeRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface AuthApi {
    @POST("auth/request-code")
    suspend fun requestLoginCode(@Body request: RequestCodeRequest): Response<ApiEnvelope<RequestCodeResponse>>

    @POST("auth/verify-code")
    suspend fun verifyCode(@Body request: VerifyCodeRequest): Response<ApiEnvelope<Session>>

    /**
     * Suspend form of the refresh call; AuthRefreshApi declares the same path as a blocking Call.
     */
    @POST("auth/refresh")
    suspend fun refreshSession(@Body request: RefreshRequest): Response<ApiEnvelope<Session>>

    @GET("auth/me")
    suspend fun getCurrentSession(): Response<ApiEnvelope<Session>>

    @GET("auth/devices")
    suspend fun listDevices(): Response<ApiEnvelope<DevicesResponse>>

    /**
     * Retrofit URL-encodes the deviceId path value by default.
     */
    @DELETE("auth/devices/{deviceId}")
    suspend fun revokeDevice(@Path("deviceId") deviceId: String): Response<Unit>

    @POST("auth/logout")
    suspend fun logout(@Body request: LogoutRequest): Response<Unit>
}
