/*
 * Carries out queued outbox items against the remote APIs. fetch picks a handler from the item's
 * type string; the handler decodes the item's JSON payload into that type's model and makes one
 * API call tagged with the item's idempotency key. A payload that fails to decode returns the
 * shared payload failure before any call is made, and an unknown type returns an outbox_type
 * failure. Most calls go through fetchData with the error mapper, but favorites go through the
 * catalog repository. Every success is reduced to Success(Unit), so response bodies are dropped,
 * while a failure is returned unchanged to the caller.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.BookingApi
import admin.api.ChatApi
import admin.api.MasterApi
import com.fenveza.core.model.BookingCreateRequest
import com.fenveza.core.model.BookingDurationRequest
import com.fenveza.core.model.BookingRescheduleRequest
import com.fenveza.core.model.ChatSendRequest
import com.fenveza.core.model.MasterClientBlockRequest
import com.fenveza.core.model.MasterClientNoteRequest
import com.fenveza.core.model.OutboxBookingDurationPayload
import com.fenveza.core.model.OutboxBookingReschedulePayload
import com.fenveza.core.model.OutboxChatSendPayload
import com.fenveza.core.model.OutboxClientBlockPayload
import com.fenveza.core.model.OutboxClientNotePayload
import com.fenveza.core.model.OutboxFavoritePayload
import com.fenveza.core.model.OutboxOfferCreatePayload
import com.fenveza.core.model.OutboxScheduleBreakCreatePayload
import com.fenveza.core.model.OutboxScheduleUpdatePayload
import app.http.fetchData
import kotlinx.serialization.json.Json
import app.outbox.SessionContext
import app.britera.state.AttachmentError
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success

/**
 * dispatcher is the ApiErrorMapper given to every fetchData call, and json must be able to read
 * every payload model listed in the handlers below.
 */
class OutboxDispatcher(
    private val bookingApi: BookingApi,
    private val masterApi: MasterApi,
    private val clientApi: ChatApi,
    private val favoriteService: CatalogRepository,
    private val dispatcher: ApiErrorMapper,
    private val json: Json
) : ItemFetcher {
    // Routes a queued outbox item to its handler by the item's type string.
    override suspend fun fetch(session: SessionContext): Result<Unit> = when (session.type) {
        "booking.create" -> createBooking(session)
        "booking.duration" -> updateBookingDuration(session)
        "booking.reschedule" -> rescheduleBooking(session)
        "favorite.set" -> setFavorite(session)
        "schedule.update" -> updateSchedule(session)
        "schedule.break.create" -> createScheduleBreak(session)
        "offer.create" -> createOffer(session)
        "chat.send" -> sendChatMessage(session)
        "client.block" -> blockClient(session)
        "client.note" -> saveClientNote(session)
        else -> Failure(AttachmentError("outbox_type"))
    }

    /**
     * Unlike the other handlers, this payload is the request body itself, so it is decoded
     * straight into BookingCreateRequest with no outbox wrapper type.
     */
    private suspend fun createBooking(session: SessionContext): Result<Unit> {
        // runCatching turns any decoding exception into null, so malformed JSON or a missing
        // required field ends in PAYLOAD_ERROR and no request is sent.
        val request = runCatching { json.decodeFromString(BookingCreateRequest.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        // The created booking returned by the call is discarded; only success, or the failure
        // produced through fetchData, leaves this method.
        return when (val result = fetchData(dispatcher) { bookingApi.createBooking(request, session.idempotencyKey) }) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    private suspend fun updateBookingDuration(session: SessionContext): Result<Unit> {
        val payload = runCatching { json.decodeFromString(OutboxBookingDurationPayload.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        // Only durationMinutes goes in the body; the booking id and version are passed as separate
        // arguments.
        val request = BookingDurationRequest(payload.durationMinutes)
        // The payload's version goes in If-Match, the session's key in Idempotency-Key.
        return when (val result = fetchData(dispatcher) { bookingApi.changeDuration(payload.bookingId, request, payload.version, session.idempotencyKey) }) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    private suspend fun rescheduleBooking(session: SessionContext): Result<Unit> {
        val payload = runCatching { json.decodeFromString(OutboxBookingReschedulePayload.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        // The body holds only the new start time, while the booking id and version travel as
        // arguments, the same split as updateBookingDuration.
        val request = BookingRescheduleRequest(payload.startsAt)
        return when (val result = fetchData(dispatcher) { bookingApi.rescheduleBooking(payload.bookingId, request, payload.version, session.idempotencyKey) }) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    private suspend fun sendChatMessage(session: SessionContext): Result<Unit> {
        val payload = runCatching { json.decodeFromString(OutboxChatSendPayload.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        // The text, the clientMessageId and the optional-looking attachmentId all come from the
        // payload and are placed in the request body as they are.
        val request = ChatSendRequest(payload.text, payload.clientMessageId, payload.attachmentId)
        // The argument order differs from the booking calls: here the idempotency key comes before
        // the request body, with the thread id first.
        return when (val result = fetchData(dispatcher) { clientApi.sendMessage(payload.threadId, session.idempotencyKey, request) }) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    private suspend fun blockClient(session: SessionContext): Result<Unit> {
        val payload = runCatching { json.decodeFromString(OutboxClientBlockPayload.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        // The blocked flag and the reason from the payload are both sent in one request, so this
        // single item type carries whatever blocked value was queued.
        val request = MasterClientBlockRequest(payload.blocked, payload.reason)
        // Block and note calls carry the request key but no version header.
        return when (val result = fetchData(dispatcher) { masterApi.blockClient(payload.clientId, request, session.idempotencyKey) }) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    private suspend fun saveClientNote(session: SessionContext): Result<Unit> {
        val payload = runCatching { json.decodeFromString(OutboxClientNotePayload.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        // The body carries only the note text; the client it belongs to is identified by clientId
        // in the call.
        val request = MasterClientNoteRequest(payload.note)
        return when (val result = fetchData(dispatcher) { masterApi.updateClientNote(payload.clientId, request, session.idempotencyKey) }) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    private suspend fun setFavorite(session: SessionContext): Result<Unit> {
        val payload = runCatching { json.decodeFromString(OutboxFavoritePayload.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        // Favorites go through the repository's getMasterWithFavorites keyed by master id rather than
        // fetchData, and its result is passed through as is.
        val result = if (payload.favorite) {
            // payload.favorite picks the branch: true builds the add request, false the remove
            // request, with the same master id and key either way.
            favoriteService.getMasterWithFavorites(payload.masterId) { favoriteService.addFavoriteRequest(payload.masterId, session.idempotencyKey) }
        } else {
            favoriteService.getMasterWithFavorites(payload.masterId) { favoriteService.removeFavoriteRequest(payload.masterId, session.idempotencyKey) }
        }
        // Only the Success or Failure shape of the repository result is checked; a successful
        // value is dropped like the API responses.
        return when (result) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    private suspend fun updateSchedule(session: SessionContext): Result<Unit> {
        val payload = runCatching { json.decodeFromString(OutboxScheduleUpdatePayload.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        return when (val result = fetchData(dispatcher) {
            // The whole schedule request nested in the payload is sent with the key; this call
            // takes no id or version.
            masterApi.updateSchedule(payload.request, session.idempotencyKey)
        }) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    private suspend fun createScheduleBreak(session: SessionContext): Result<Unit> {
        val payload = runCatching { json.decodeFromString(OutboxScheduleBreakCreatePayload.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        // The request nested in the payload is sent as it is; it is not mapped to another type.
        return when (val result = fetchData(dispatcher) { masterApi.createScheduleBreak(payload.request, session.idempotencyKey) }) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    private suspend fun createOffer(session: SessionContext): Result<Unit> {
        val payload = runCatching { json.decodeFromString(OutboxOfferCreatePayload.serializer(), session.payload) }.getOrNull()
            ?: return PAYLOAD_ERROR
        // As with schedule breaks, the offer request nested in the payload is sent unchanged with
        // the item's idempotency key.
        return when (val result = fetchData(dispatcher) { masterApi.createOffer(payload.request, session.idempotencyKey) }) {
            is Success -> Success(Unit)
            is Failure -> result
        }
    }

    companion object {
        /**
         * One instance is reused for every decode failure; it carries only the outbox_payload code
         * and names no item type.
         */
        private val PAYLOAD_ERROR = Failure(AttachmentError("outbox_payload"))
    }
}
