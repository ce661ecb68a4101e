/*
 * Declares the Retrofit endpoints for email: reading the email status, the separate request,
 * confirm and cancel steps of verifying an address, and requesting a login code. The caller
 * sequences the verification steps, and none of these calls sends an Idempotency-Key.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.EmailLoginRequest
import com.fenveza.core.model.EmailLoginResponse
import com.fenveza.core.model.EmailStatus
import com.fenveza.core.model.EmailVerifyCancelResponse
import com.fenveza.core.model.EmailVerifyConfirmRequest
import com.fenveza.core.model.EmailVerifyConfirmResponse
import com.fenveza.core.model.EmailVerifyRequest
import com.fenveza.core.model.EmailVerifyRequestResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface EmailAuthApi {
    @GET("auth/email")
    suspend fun getEmailStatus(): Response<ApiEnvelope<EmailStatus>>

    @POST("auth/email/verify-request")
    suspend fun requestEmailVerification(@Body request: EmailVerifyRequest): Response<ApiEnvelope<EmailVerifyRequestResponse>>

    @POST("auth/email/verify-confirm")
    suspend fun confirmEmailVerification(@Body request: EmailVerifyConfirmRequest): Response<ApiEnvelope<EmailVerifyConfirmResponse>>

    @POST("auth/email/verify-cancel")
    suspend fun cancelEmailVerification(): Response<ApiEnvelope<EmailVerifyCancelResponse>>

    @POST("auth/email/request-code")
    suspend fun requestLoginCode(@Body request: EmailLoginRequest): Response<ApiEnvelope<EmailLoginResponse>>
}
