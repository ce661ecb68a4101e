/*
 * Retrofit suspend endpoints for registration, login challenges, login approvals and account
 * recovery. Each returns the raw Response with an ApiEnvelope payload. Challenge and recovery
 * reads take their secret in a request header rather than the URL. These paths do not contain
 * /admin/, so AuthHeaderInterceptor adds only a bearer token, and only when one is stored.
 */
package admin.api

import com.fenveza.core.model.Ack
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.ChallengeExchangeRequest
import com.fenveza.core.model.EmailCodeResend
import com.fenveza.core.model.LoginApprovalRequest
import com.fenveza.core.model.LoginChallenge
import com.fenveza.core.model.LoginChallengeRequest
import com.fenveza.core.model.LoginChallengeStatus
import com.fenveza.core.model.LoginDenialRequest
import com.fenveza.core.model.LoginSession
import com.fenveza.core.model.RecoverySmsRequest
import com.fenveza.core.model.RecoveryStartRequest
import com.fenveza.core.model.RecoveryTicket
import com.fenveza.core.model.RecoveryTicketClaimRequest
import com.fenveza.core.model.RecoveryTicketStatus
import com.fenveza.core.model.RegisterConfirmRequest
import com.fenveza.core.model.RegisterConfirmResponse
import com.fenveza.core.model.RegisterRequest
import com.fenveza.core.model.RegisterVerifyEmailRequest
import com.fenveza.core.model.ResendChallengeEmailRequest
import com.fenveza.core.model.VerifyChallengeEmailRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginFlowApi {

    /**
     * Registering returns a LoginChallenge, the same type that createLoginChallenge returns.
     */
    @POST("auth/register")
    suspend fun register(@Body request: RegisterRequest): Response<ApiEnvelope<LoginChallenge>>

    /**
     * Returns only an Ack; no session is issued at this step.
     */
    @POST("auth/register/verify-email")
    suspend fun verifyRegisterEmail(
        @Body request: RegisterVerifyEmailRequest,
    ): Response<ApiEnvelope<Ack>>

    /**
     * Completes registration and returns a RegisterConfirmResponse.
     */
    @POST("auth/register/confirm")
    suspend fun confirmRegistration(
        @Body request: RegisterConfirmRequest,
    ): Response<ApiEnvelope<RegisterConfirmResponse>>

    /**
     * The returned LoginChallenge holds the id used in the later challenge calls on this
     * interface.
     */
    @POST("auth/login-challenges")
    suspend fun createLoginChallenge(
        @Body request: LoginChallengeRequest,
    ): Response<ApiEnvelope<LoginChallenge>>

    /**
     * Polls the challenge status; the secret travels in the X-Challenge-Secret header, which keeps
     * it out of URLs and logs of paths.
     */
    @GET("auth/login-challenges/{challengeId}")
    suspend fun getLoginChallenge(
        @Path("challengeId") challengeId: String,
        @Header("X-Challenge-Secret") challengeSecret: String,
    ): Response<ApiEnvelope<LoginChallengeStatus>>

    /**
     * Requests another email code for the challenge and returns an EmailCodeResend describing the
     * resend.
     */
    @POST("auth/login-challenges/{challengeId}/resend-email-code")
    suspend fun resendChallengeEmailCode(
        @Path("challengeId") challengeId: String,
        @Body request: ResendChallengeEmailRequest,
    ): Response<ApiEnvelope<EmailCodeResend>>

    /**
     * Submits the emailed code; success returns only an Ack.
     */
    @POST("auth/login-challenges/{challengeId}/verify-email-code")
    suspend fun verifyChallengeEmail(
        @Path("challengeId") challengeId: String,
        @Body request: VerifyChallengeEmailRequest,
    ): Response<ApiEnvelope<Ack>>

    /**
     * The challenge call that yields a LoginSession; the request body decides which proof the
     * server accepts.
     */
    @POST("auth/login-challenges/{challengeId}/exchange")
    suspend fun exchangeChallenge(
        @Path("challengeId") challengeId: String,
        @Body request: ChallengeExchangeRequest,
    ): Response<ApiEnvelope<LoginSession>>

    /**
     * Approves a pending login identified by approvalId; the paired deny call takes a
     * LoginDenialRequest body instead.
     */
    @POST("auth/login-approvals/{approvalId}/approve")
    suspend fun approveLoginApproval(
        @Path("approvalId") approvalId: String,
        @Body request: LoginApprovalRequest,
    ): Response<ApiEnvelope<Ack>>

    /**
     * Rejects the pending login; like approval, it returns only an Ack.
     */
    @POST("auth/login-approvals/{approvalId}/deny")
    suspend fun denyLoginApproval(
        @Path("approvalId") approvalId: String,
        @Body request: LoginDenialRequest,
    ): Response<ApiEnvelope<Ack>>

    /**
     * Opens a recovery and returns a RecoveryTicket, whose id is used by the later recovery calls
     * on this interface.
     */
    @POST("auth/recovery")
    suspend fun startRecovery(@Body request: RecoveryStartRequest): Response<ApiEnvelope<RecoveryTicket>>

    /**
     * Reading recovery status requires the X-Recovery-Secret header, like sendRecoverySms.
     */
    @GET("auth/recovery/{recoveryId}")
    suspend fun getRecovery(
        @Path("recoveryId") recoveryId: String,
        @Header("X-Recovery-Secret") recoverySecret: String,
    ): Response<ApiEnvelope<RecoveryTicketStatus>>

    /**
     * Sends an SMS step for the recovery and returns the updated RecoveryTicketStatus.
     */
    @POST("auth/recovery/{recoveryId}/sms")
    suspend fun sendRecoverySms(
        @Path("recoveryId") recoveryId: String,
        @Header("X-Recovery-Secret") recoverySecret: String,
        @Body request: RecoverySmsRequest,
    ): Response<ApiEnvelope<RecoveryTicketStatus>>

    /**
     * Claiming takes no secret header; it returns a LoginSession when the server accepts the claim
     * request.
     */
    @POST("auth/recovery/{recoveryId}/claim")
    suspend fun claimRecoveryTicket(
        @Path("recoveryId") recoveryId: String,
        @Body request: RecoveryTicketClaimRequest,
    ): Response<ApiEnvelope<LoginSession>>
}
