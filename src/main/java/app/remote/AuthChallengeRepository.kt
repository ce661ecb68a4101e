package app.remote

import admin.api.ApiErrorMapper
import admin.api.LoginFlowApi
import android.os.Build
import android.util.Log
import app.http.fetchData
import app.britera.state.AppResult
import app.britera.state.AttachmentError
import app.session.DeviceIdStore
import app.session.RecoveryPrefs
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.LoginChallenge
import com.fenveza.core.model.RecoverySmsInstructions
import com.fenveza.core.model.RecoveryTicket
import com.fenveza.core.model.RegisterConfirmRequest
import com.fenveza.core.model.RegisterConfirmResponse
import com.fenveza.core.model.Session
import java.util.concurrent.CancellationException
import kotlin.collections.d
import retrofit2.Response

class AuthChallengeRepository(
    private val api: LoginFlowApi,
    private val errorMapper: ApiErrorMapper,
    private val deviceIdProvider: DeviceIdStore,
    private val sessionStore: AuthRepository,
    private val pushTokenProvider: ProfileSource,
    private val recoveryTicketStore: RecoveryPrefs,
    private val deviceFingerprintProvider: DeviceFingerprintProvider
) {

    suspend fun requestRecoveryCode(username: String, phone: String): AppResult<Unit> =
        errorMapper.fetchData {
            api.requestRecoveryCode(
                RecoveryRequest(
                    username = username,
                    phone = phone,
                    pushToken = pushTokenOrNull(),
                    deviceModel = deviceModel()
                )
            )
        }.d()

    suspend fun completeRecoverySession(ticket: RecoveryTicket): AppResult<Session> {
        val result = errorMapper.fetchData {
            api.exchangeRecoveryTicket(
                RecoveryTicketExchangeRequest(
                    ticket = ticket,
                    pushToken = pushTokenOrNull(),
                    deviceModel = deviceModel()
                )
            )
        }
        // A failure returns at once, so no session is saved.
        val mapped = when (result) {
            is AppResult.Success -> result.value.toSession()
            is AppResult.Failure -> return result
        }
        // The session is stored before the ticket is cleared, so a failed clear cannot lose a
        // sign-in that the server already granted.
        sessionStore.saveSession(mapped)
        // A failure to clear the ticket is only logged; the caller still gets the session.
        runCatching {
            recoveryTicketStore.clear()
        }.onFailure { error ->
            Log.w("AuthChallenge", "Не удалось удалить заявку после входа", error)
        }
        return AppResult.Success(mapped)
    }

    suspend fun clearRecoveryTicket() {
        runCatching {
            recoveryTicketStore.clear()
        }.onFailure { error ->
            Log.w("AuthChallenge", "Не удалось удалить сохранённую заявку", error)
        }
    }

    suspend fun confirmRegistration(
        challenge: LoginChallenge,
        code: String
    ): AppResult<LoginChallengeOutcome> {
        return try {
            val response = api.confirmRegistration(
                RegisterConfirmRequest(
                    challengeId = challenge.challengeId,
                    challengeSecret = challenge.challengeSecret,
                    deviceId = deviceIdProvider.readDeviceId(),
                    code = code
                )
            )
            parseLoginResponse(response)
        } catch (se: CancellationException) {
            throw se
        } catch (t: Throwable) {
            AppResult.Failure(errorMapper.toFailure(t))
        }
    }

    suspend fun finalizeLogin(challenge: LoginChallenge): AppResult<Session> {
        val result = errorMapper.fetchData {
            api.fetchDevSession(
                DevSessionRequest(
                    challengeId = challenge.challengeId,
                    challengeSecret = challenge.challengeSecret,
                    deviceSig = readDeviceFingerprint()
                )
            )
        }
        // The session is stored only when the fetch succeeded.
        val mapped = when (result) {
            is AppResult.Success -> result.value.toSession()
            is AppResult.Failure -> return result
        }
        sessionStore.saveSession(mapped)
        return AppResult.Success(mapped)
    }

    /**
     * Any failure while loading the token yields null, so a missing token never aborts a request.
     */
    suspend fun obtainPushToken(): String? = runCatching {
        pushTokenProvider.loadCurrent()
    }.getOrNull()

    /**
     * A blank token is sent as null.
     */
    private suspend fun pushTokenOrNull(): String? =
        obtainPushToken()?.takeIf { it.isNotBlank() }

    private suspend fun parseLoginResponse(response: Response<ApiEnvelope<RegisterConfirmResponse>>): AppResult<LoginChallengeOutcome> {
        val rawResponse = response.raw()
        val body = response.body()
        // 202 means the server asks for a further verification step
        return if (rawResponse.code == 202) {
            val data = body?.data
            val challengeId = data?.challengeId
            val challengeSecret = data?.challengeSecret
            val expiresAt = data?.expiresAt
            // A challenge is built only when all three fields are present; otherwise the caller
            // still gets a success, but with a null challenge.
            val challenge = if (challengeId != null && challengeSecret != null && expiresAt != null) {
                LoginChallenge(challengeId, challengeSecret, expiresAt)
            } else {
                null
            }
            AppResult.Success(
                ChallengeRequired(
                    challenge = challenge
                )
            )
        } else if (rawResponse.isSuccessful) {
            val sessionDto = body?.data?.toSession()
            if (sessionDto != null) {
                // This path saves the session itself, so callers of confirmRegistration receive a
                // SignedIn that is already persisted.
                sessionStore.saveSession(sessionDto)
                AppResult.Success(SignedIn(sessionDto))
            } else {
                // A 2xx reply without usable session data is reported as a failure rather than as
                // a sign-in.
                AppResult.Failure(AttachmentError("empty_data"))
            }
        } else {
            AppResult.Failure(errorMapper.toApiError(response))
        }
    }

    /**
     * Any failure, or a result that is empty after trimming, gives null.
     */
    private fun readDeviceFingerprint(): String? {
        return runCatching { deviceFingerprintProvider.computeSignature() }
            .getOrNull()
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Build.MODEL is read inside runCatching, and a blank value becomes null.
     */
    private fun deviceModel(): String? {
        return runCatching { Build.MODEL }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }
    }

    /**
     * Returns null when no ticket is stored. The stored SMS fields and phone are rebuilt into the
     * same shape that startRecovery returns.
     */
    suspend fun loadRecoveryTicket(): SavedRecovery? {
        val ticket = recoveryTicketStore.getTicket()
        return if (ticket != null) {
            SavedRecovery(
                ticket = RecoveryTicket(
                    recoveryId = ticket.recoveryId,
                    recoverySecret = ticket.recoverySecret,
                    expiresAt = ticket.expiresAt,
                    smsInstructions = RecoverySmsInstructions(
                        adminPhone = ticket.adminPhone,
                        smsText = ticket.smsText
                    )
                ),
                phone = ticket.phone
            )
        } else {
            null
        }
    }

    suspend fun saveRecoveryTicket(
        phone: String,
        username: String,
        email: String
    ): AppResult<RecoveryTicket> =
        errorMapper.fetchData {
            api.startRecovery(
                RecoveryAccountRequest(
                    phone = phone,
                    login = username,
                    email = email.takeIf { it.isNotBlank() },
                    pushToken = pushTokenOrNull(),
                    deviceModel = deviceModel()
                )
            )
        }.also { result ->
            if (result is AppResult.Success) {
                // A failure to persist the ticket is only logged and does not change the result
                // returned to the caller.
                runCatching {
                    recoveryTicketStore.saveTicket(
                        recoveryId = result.value.recoveryId,
                        recoverySecret = result.value.recoverySecret,
                        expiresAt = result.value.expiresAt,
                        adminPhone = result.value.smsInstructions.adminPhone,
                        smsText = result.value.smsInstructions.smsText,
                        phone = phone
                    )
                }.onFailure { error ->
                    Log.w("AuthChallenge", "Не удалось сохранить заявку на восстановление", error)
                }
            }
        }

    suspend fun submitRegistration(
        username: String,
        phone: String,
        email: String
    ): AppResult<RegistrationSubmission> =
        errorMapper.fetchData {
            api.startRegister(
                RegisterRequest(
                    phone = phone,
                    login = username,
                    email = email,
                    pushToken = pushTokenOrNull(),
                    deviceModel = deviceModel()
                )
            )
        }.d()

    suspend fun verifyChallenge(
        challenge: LoginChallenge,
        newEmail: String?
    ): AppResult<ChallengeVerificationStatus> =
        errorMapper.fetchData {
            api.verifyEmail(
                EmailVerifyRequest(
                    challengeId = challenge.challengeId,
                    challengeSecret = challenge.challengeSecret,
                    newEmail = newEmail?.takeIf { it.isNotBlank() }
                )
            )
        }.d()

    suspend fun resendChallengeCode(
        challenge: LoginChallenge,
        newEmail: String?
    ): AppResult<ChallengeResendStatus> =
        errorMapper.fetchData {
            api.resendEmailCode(
                EmailResendRequest(
                    challengeId = challenge.challengeId,
                    challengeSecret = challenge.challengeSecret,
                    newEmail = newEmail?.takeIf { it.isNotBlank() }
                )
            )
        }.d()
}
