/*
 * Extension functions that build request objects from their arguments and send them through the
 * receiver's `api`, returning that call's result as is. Device data is filled in here rather than
 * by the caller: each recovery SMS and login challenge carries the id from
 * `getOrCreateDeviceId()`, and login challenges add the push token and device fingerprint.
 */
package app.remote

import app.image.IconCache
import com.fenveza.core.model.BookingClientChangeRequest
import com.fenveza.core.model.ClientCardCreateRequest
import com.fenveza.core.model.CreateSupportTicketRequest
import com.fenveza.core.model.LoginChallengeRequest
import com.fenveza.core.model.RecoverySmsRequest
import com.fenveza.core.model.RecoveryTicket
import com.fenveza.core.model.UpdateOfferRequest
import com.fenveza.core.model.toJsonPayload

/**
 * The ticket's id and secret go as separate call arguments, so the request body holds only the
 * device id.
 */
internal suspend fun AuthChallengeRepository.sendRecoverySmsCode(challenge: RecoveryTicket) =
    api.sendRecoverySms(challenge.recoveryId, challenge.recoverySecret, RecoverySmsRequest(deviceId = deviceIdProvider.getOrCreateDeviceId()))
internal suspend fun AuthChallengeRepository.requestLoginChallenge(challenge: String) =
    api.createLoginChallenge(LoginChallengeRequest(challenge, deviceIdProvider.getOrCreateDeviceId(), fetchPushToken(), readDeviceFingerprint()))
/**
 * The raw quote token goes through `quote()` before the call, while the auth token is passed
 * unchanged.
 */
internal suspend fun BookingRepository.changeClientForBooking(bookingId: String, payload: BookingClientChangeRequest, quoteToken: String, token: String) =
    api.changeClient(bookingId, payload, quote(quoteToken), token)
/**
 * The request is serialized with the source's own `json` instance, and the idempotency key is
 * forwarded unchanged.
 */
internal suspend fun ListRemoteSource.updateOfferPayload(offerId: String, request: UpdateOfferRequest, adminKey: String, idempotencyKey: String) =
    api.updateOffer(offerId, request.toJsonPayload(json), adminKey, idempotencyKey)
/**
 * The phone is only trimmed, while the binding and device id both go through
 * `IconCache.normalize`.
 */
internal suspend fun ItemLoader.createClientCardFor(phone: String, binding: String, deviceId: String, token: String) =
    api.createClientCard(ClientCardCreateRequest(phone.trim(), IconCache.normalize(binding), IconCache.normalize(deviceId)), token)
internal suspend fun SupportRepository.createSupportTicketFor(subject: String, category: String, message: String, token: String) =
    api.createSupportTicket(CreateSupportTicketRequest(subject, category, message), token)
