/*
 * Wraps the login, registration, login-approval and recovery calls of LoginFlowApi, filling each
 * request with this device's id and, where the call takes them, its model, push token and
 * fingerprint. All API calls but confirmRegistration go through errorMapper.fetchData, which
 * yields an AppResult. confirmRegistration reads the raw status itself, to tell a 202 further-step
 * reply from a session. Sessions from finalizeLogin, completeRecoverySession and a confirmed
 * registration are saved in sessionStore before Success is returned. A recovery ticket kept in
 * RecoveryPrefs by saveRecoveryTicket is read back by loadRecoveryTicket and cleared after the
 * recovery session is claimed.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.LoginFlowApi
import android.os.Build
import android.util.Log
import app.http.fetchData
import app.britera.state.Result as AppResult
import app.britera.state.AttachmentError
import app.britera.state.Failure
import app.britera.state.Success
import app.remote.AuthState as LoginChallengeOutcome
import app.remote.HashProvider as DeviceFingerprintProvider
import app.session.DeviceIdStore
import app.session.RecoveryPrefs
import com.fenveza.core.model.Ack
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.ChallengeExchangeRequest
import com.fenveza.core.model.EmailCodeResend
import com.fenveza.core.model.LoginApprovalRequest
import com.fenveza.core.model.LoginDenialRequest
import com.fenveza.core.model.LoginChallenge
import com.fenveza.core.model.LoginChallengeRequest
import com.fenveza.core.model.LoginChallengeStatus
import com.fenveza.core.model.RecoverySmsInstructions
import com.fenveza.core.model.RecoverySmsRequest
import com.fenveza.core.model.RecoveryStartRequest
import com.fenveza.core.model.RecoveryTicket
import com.fenveza.core.model.RecoveryTicketClaimRequest
import com.fenveza.core.model.RecoveryTicketStatus
import com.fenveza.core.model.RegisterConfirmRequest
import com.fenveza.core.model.RegisterConfirmResponse
import com.fenveza.core.model.RegisterRequest
import com.fenveza.core.model.Session
import java.util.concurrent.CancellationException
import retrofit2.Response

/**
 * Holds no state beyond its collaborators. Device details come from deviceIdProvider,
 * deviceFingerprintProvider and Build, and the push token comes from pushTokenProvider.
 */
class AuthChallengeRepository(
    val api: LoginFlowApi,
    private val errorMapper: ApiErrorMapper,
    val deviceIdProvider: DeviceIdStore,
    private val sessionStore: AuthRepository,
    private val pushTokenProvider: ProfileSource,
    private val recoveryTicketStore: RecoveryPrefs,
    private val deviceFingerprintProvider: DeviceFingerprintProvider
) {

    /**
     * The device id is created on first use by getOrCreateDeviceId. The push token and fingerprint
     * go as null when they can't be read or are blank.
     */
    suspend fun requestChallenge(phone: String): AppResult<LoginChallenge> =
        errorMapper.fetchData {
            api.createLoginChallenge(
                LoginChallengeRequest(
                    phone = phone,
                    deviceId = deviceIdProvider.getOrCreateDeviceId(),
                    pushToken = pushTokenOrNull(),
                    deviceFingerprint = readDeviceFingerprint()
                )
            )
        }

    /**
     * ChallengeCoroutine is built with 0 here and with 1 in resendChallengeCode, and its result is
     * cast to the response type this call expects before fetchData maps it.
     */
    suspend fun checkChallenge(challenge: LoginChallenge): AppResult<LoginChallengeStatus> =
        errorMapper.fetchData { ChallengeCoroutine(this, challenge, 0)() as Response<ApiEnvelope<LoginChallengeStatus>> }

    suspend fun completeRecoverySession(ticket: RecoveryTicket): AppResult<Session> {
        // Claims the ticket with this device's details; no fingerprint is sent.
        val result = errorMapper.fetchData {
            api.claimRecoveryTicket(
                ticket.recoveryId,
                RecoveryTicketClaimRequest(
                    recoverySecret = ticket.recoverySecret,
                    deviceId = deviceIdProvider.getOrCreateDeviceId(),
                    deviceName = deviceModel(),
                    platform = "android",
                    pushToken = pushTokenOrNull()
                )
            )
        }
        // A Failure from fetchData is returned unchanged, so no session is saved and the stored
        // ticket stays in place.
        val mapped = when (result) {
            is Success -> result.value.toSession()
            is Failure -> return result
        }
        // The session is saved before the ticket is cleared, so a failing clear can't undo a login
        // that already succeeded.
        sessionStore.saveSession(mapped)
        // Clearing is best-effort: an exception is only logged, and the call still returns
        // Success.
        runCatching {
            recoveryTicketStore.clear()
        }.onFailure { error ->
            Log.w("AuthChallenge", "Не удалось удалить заявку после входа", error)
        }
        return Success(mapped)
    }

    /**
     * This is the same best-effort clear as after a recovery login; a store exception is logged
     * and never thrown.
     */
    suspend fun clearRecoveryTicket() {
        runCatching {
            recoveryTicketStore.clear()
        }.onFailure { error ->
            Log.w("AuthChallenge", "Не удалось удалить сохранённую заявку", error)
        }
    }

    /** Confirms a registration with the nonce its push brought to this device. */
    suspend fun confirmRegistration(
        challenge: LoginChallenge,
        code: String
    ): AppResult<LoginChallengeOutcome> {
        // The call is made without fetchData because parseLoginResponse needs the raw HTTP status
        // to tell 202 apart from other successes.
        return try {
            val response = api.confirmRegistration(
                RegisterConfirmRequest(
                    challengeId = challenge.challengeId,
                    challengeSecret = challenge.challengeSecret,
                    deviceId = deviceIdProvider.getOrCreateDeviceId(),
                    pushNonce = code
                )
            )
            parseLoginResponse(response)
        } catch (se: CancellationException) {
            throw se
        } catch (t: Throwable) {
            // Any other exception, such as a network error, is mapped by ApiErrorMapper.toFailure.
            Failure(ApiErrorMapper.toFailure(t))
        }
    }

    /** Exchanges an approved challenge for a session and stores it. */
    suspend fun finalizeLogin(challenge: LoginChallenge): AppResult<Session> {
        val result = errorMapper.fetchData {
            api.exchangeChallenge(
                challenge.challengeId,
                ChallengeExchangeRequest(
                    challengeSecret = challenge.challengeSecret,
                    deviceId = deviceIdProvider.getOrCreateDeviceId(),
                    deviceName = deviceModel(),
                    platform = "android",
                    pushToken = pushTokenOrNull(),
                    deviceFingerprint = readDeviceFingerprint()
                )
            )
        }
        // As in completeRecoverySession, a Failure returns early and no session is stored.
        val mapped = when (result) {
            is Success -> result.value.toSession()
            is Failure -> return result
        }
        sessionStore.saveSession(mapped)
        return Success(mapped)
    }

    /**
     * Any exception from loadCached yields null, so a missing push token doesn't fail the calls
     * that send it.
     */
    suspend fun obtainPushToken(): String? = runCatching {
        pushTokenProvider.loadCached()
    }.getOrNull()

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
            // A challenge is built only when the id, secret and expiry are all present. For
            // example, a 202 whose data lacks expiresAt still gives
            // Success(ChallengeRequired(null)).
            val challenge = if (challengeId != null && challengeSecret != null && expiresAt != null) {
                LoginChallenge(challengeId, challengeSecret, expiresAt)
            } else {
                null
            }
            Success(
                ChallengeRequired(
                    challenge = challenge
                )
            )
        } else if (rawResponse.isSuccessful) {
            // Any 2xx other than 202 must carry data that maps to a session, and that session is
            // saved here so the caller finds it already stored.
            val sessionDto = body?.data?.toSession()
            if (sessionDto != null) {
                sessionStore.saveSession(sessionDto)
                Success(SignedIn(sessionDto))
            } else {
                // A 2xx with no body or no data becomes this failure rather than a Success without
                // a session.
                Failure(AttachmentError("empty_data"))
            }
        } else {
            // Non-2xx replies are turned into an error by the mapper from the whole response.
            Failure(errorMapper.toApiError(response))
        }
    }

    /**
     * The signature is trimmed, and an empty result becomes null. For example, " \n" and a thrown
     * exception both give null, so the fingerprint is sent as null.
     */
    internal fun readDeviceFingerprint(): String? {
        return runCatching { deviceFingerprintProvider.computeSignature() }
            .getOrNull()
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
    }

    /**
     * Build.MODEL is read inside runCatching, and a blank model is sent as null.
     */
    internal fun deviceModel(): String? {
        return runCatching { Build.MODEL }
            .getOrNull()
            ?.takeIf { it.isNotBlank() }
    }

    /**
     * Rebuilds the API ticket from the flat fields RecoveryPrefs keeps and pairs it with the phone
     * saved alongside. Returns null when no ticket is stored.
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

    /** Starts a recovery request and keeps its ticket; a blank contact is sent as null. */
    suspend fun saveRecoveryTicket(
        phone: String,
        username: String,
        email: String
    ): AppResult<RecoveryTicket> =
        errorMapper.fetchData {
            // username is sent as the request's reason, and a blank email is sent as a null
            // contact.
            api.startRecovery(
                RecoveryStartRequest(
                    phone = phone,
                    deviceId = deviceIdProvider.getOrCreateDeviceId(),
                    reason = username,
                    contact = email.takeIf { it.isNotBlank() }
                )
            )
        }.also { result ->
            if (result is Success) {
                // Only a successful start is stored, together with its SMS instructions and the
                // phone, so loadRecoveryTicket can restore all of them. A storage failure is only
                // logged, and the Success is still returned.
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

    /** Registers a phone; the answer is the challenge that the registration push confirms. */
    suspend fun submitRegistration(
        phone: String,
        email: String?
    ): AppResult<LoginChallenge> =
        errorMapper.fetchData {
            // Unlike requestChallenge, registration also sends the device name, the platform and
            // the consent version.
            api.register(
                RegisterRequest(
                    phone = phone,
                    email = email,
                    consentVersion = CONSENT_VERSION,
                    deviceId = deviceIdProvider.getOrCreateDeviceId(),
                    deviceName = deviceModel(),
                    platform = "android",
                    pushToken = pushTokenOrNull(),
                    deviceFingerprint = readDeviceFingerprint()
                )
            )
        }

    /** Checks the e-mail code of a login challenge. */
    suspend fun verifyChallenge(
        challenge: LoginChallenge,
        code: String
    ): AppResult<Ack> =
        errorMapper.fetchData { verifyLoginEmail(challenge, code) }

    /** Checks the e-mail code of a registration. */
    suspend fun verifyRegistrationCode(challenge: LoginChallenge, code: String): AppResult<Ack> =
        errorMapper.fetchData { verifyRegistrationEmail(challenge, code) }

    /** Sends the challenge's e-mail code (again). */
    suspend fun resendChallengeCode(
        challenge: LoginChallenge
    ): AppResult<EmailCodeResend> =
        errorMapper.fetchData { ChallengeCoroutine(this, challenge, 1)() as Response<ApiEnvelope<EmailCodeResend>> }

    /**
     * Approves another device's login from this one: with the signed-in session, or with the
     * approval's [nonce] when that is sent too.
     */
    suspend fun approveLogin(approvalId: String, nonce: String?): AppResult<Ack> =
        errorMapper.fetchData {
            // The first request field is always null here. The nonce and this device's fingerprint
            // are passed through, and either may be null.
            api.approveLoginApproval(approvalId, LoginApprovalRequest(null, nonce, readDeviceFingerprint()))
        }

    /** Denies another device's login from this one, as [approveLogin] does. */
    suspend fun denyLogin(approvalId: String, reason: String, nonce: String?): AppResult<Ack> =
        errorMapper.fetchData {
            // The reason string is sent as given, next to the same nonce and fingerprint fields as
            // approval.
            api.denyLoginApproval(approvalId, LoginDenialRequest(reason, nonce, readDeviceFingerprint()))
        }

    /**
     * Both the ticket's id and its secret are sent to read the status.
     */
    suspend fun recoveryStatus(ticket: RecoveryTicket): AppResult<RecoveryTicketStatus> =
        errorMapper.fetchData { api.getRecovery(ticket.recoveryId, ticket.recoverySecret) }

    suspend fun sendRecoverySms(ticket: RecoveryTicket): AppResult<RecoveryTicketStatus> =
        errorMapper.fetchData {
            // Asks for the recovery SMS with this device's id, creating that id if none exists
            // yet.
            api.sendRecoverySms(ticket.recoveryId, ticket.recoverySecret, RecoverySmsRequest(deviceIdProvider.getOrCreateDeviceId()))
        }

    private companion object {
        /** The version of the personal data consent the registration form shows. */
        const val CONSENT_VERSION = "1"
    }
}
