/*
 * Exposes two remote APIs as suspend methods that each return a Result: client listing and lookup
 * on one API, booking quotes, slots, creation and state changes on the other. Every call goes
 * through fetchData with the same sessionStore, which yields Success or Failure. The listing and
 * lookup methods then unwrap the response body and pass a Failure through unchanged. Each booking
 * state change sends the id and quoted version of the BookingDetail it is given, so the copy the
 * caller passes decides the precondition.
 */
package app.remote

import admin.api.ApiErrorMapper
import admin.api.BookingApi
import admin.api.MasterApi
import app.http.fetchData
import app.britera.state.BookingErrorDefaults
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.Success
import com.fenveza.core.model.BookingCancelRequest
import com.fenveza.core.model.BookingClientChangeRequest
import com.fenveza.core.model.BookingCreateRequest
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingEmptyRequest
import com.fenveza.core.model.BookingQuote
import com.fenveza.core.model.BookingQuoteRequest
import com.fenveza.core.model.BookingSlots
import com.fenveza.core.model.MasterClient
import com.fenveza.core.model.MasterClient as Item

class ItemRepository(
    val itemsApi: MasterApi,
    val clientApi: BookingApi,
    val sessionStore: ApiErrorMapper,
) {
    /**
     * Sends the fixed argument 180 and keeps only the items list from a successful response.
     */
    suspend fun fetchItems(): Result<List<Item>> =
        when (val result = fetchData(sessionStore, { itemsApi.listClients(180) })) {
            is Success -> Success(result.data.items)
            is Failure -> result
        }

    suspend fun fetchClient(clientId: String): Result<MasterClient> =
        when (val result = fetchData(sessionStore, {
            // The argument is passed as the phone number to look up, despite its name.
            itemsApi.lookupClientByPhone(clientId)
        })) {
            is Success -> {
                val client = result.data.client
                // A lookup without a client is reported as a failure.
                if (client != null) Success(client) else Failure(BookingErrorDefaults)
            }
            is Failure -> result
        }

    /**
     * Issues the same request as fetchItems and unwraps the list the same way.
     */
    suspend fun fetchCachedItems(): Result<List<Item>> =
        when (val result = fetchData(sessionStore, { itemsApi.listClients(180) })) {
            is Success -> Success(result.data.items)
            is Failure -> result
        }

    /**
     * The response is returned as fetchData gives it, with no unwrapping.
     */
    suspend fun quote(request: BookingQuoteRequest): Result<BookingQuote> =
        fetchData(sessionStore) { clientApi.quoteBooking(request) }

    /** Free slots of the master's service between the two dates, for a visit of [durationMinutes]. */
    suspend fun loadSlots(masterId: Int, serviceId: Int, dateFrom: String, dateTo: String, durationMinutes: Int?): Result<BookingSlots> =
        fetchData(sessionStore) { clientApi.getSlots(masterId, serviceId, dateFrom, dateTo, durationMinutes) }

    /** A retry of the same booking must reuse its [idempotencyKey]. */
    suspend fun createBooking(request: BookingCreateRequest, idempotencyKey: String): Result<BookingDetail> =
        fetchData(sessionStore) { clientApi.createBooking(request, idempotencyKey) }

    /** The master's changes of one booking: each at the version last read (If-Match) under its own key. */
    suspend fun confirm(booking: BookingDetail, idempotencyKey: String): Result<BookingDetail> =
        fetchData(sessionStore) { clientApi.confirmBooking(booking.id, BookingEmptyRequest(), "\"${booking.version}\"", idempotencyKey) }

    /**
     * Like confirm, the version is wrapped in double quotes, so version 7 is sent as the string
     * "7" with the quote marks included.
     */
    suspend fun complete(booking: BookingDetail, idempotencyKey: String): Result<BookingDetail> =
        fetchData(sessionStore) { clientApi.completeBooking(booking.id, BookingEmptyRequest(), "\"${booking.version}\"", idempotencyKey) }

    suspend fun markNoShow(booking: BookingDetail, idempotencyKey: String): Result<BookingDetail> =
        fetchData(sessionStore) { clientApi.markNoShow(booking.id, BookingEmptyRequest(), "\"${booking.version}\"", idempotencyKey) }

    /**
     * The reason text travels in the request body, while the version and key go alongside it.
     */
    suspend fun cancel(booking: BookingDetail, reason: String, idempotencyKey: String): Result<BookingDetail> =
        fetchData(sessionStore) { clientApi.cancelBooking(booking.id, BookingCancelRequest(reason), "\"${booking.version}\"", idempotencyKey) }

    /**
     * The new client data comes from the caller's request, but the id and version still come from
     * the booking passed in.
     */
    suspend fun changeClient(booking: BookingDetail, request: BookingClientChangeRequest, idempotencyKey: String): Result<BookingDetail> =
        fetchData(sessionStore) { clientApi.changeClient(booking.id, request, "\"${booking.version}\"", idempotencyKey) }
}
