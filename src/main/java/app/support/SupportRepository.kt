/*
 * Wraps a support ticket API behind suspending calls that each return a Result. Each call runs its
 * request through fetchData or fetchEnvelopeData with the shared error mapper. Some calls then
 * reshape a Success payload into a local result type, passing Failure through unchanged. Every
 * call ends with refreshSessionIfNeeded, which calls sessionStore.runExclusive when the result
 * equals Failure(SessionExpiredError). It then returns that same result, so callers still see the
 * failure.
 */
package app.support

import admin.api.ApiErrorMapper
import admin.api.SupportApi
import app.http.fetchData
import app.http.fetchEnvelopeData
import app.britera.state.Failure
import app.britera.state.Result
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.AuthRepository
import app.remote.PolicyUpdateCall
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.CreateSupportTicketRequest as SupportCreateTicketRequest
import com.fenveza.core.model.SupportRateRequest
import com.fenveza.core.model.SupportReplyResult
import com.fenveza.core.model.SupportReplyRequest
import com.fenveza.core.model.SupportTicket
import com.fenveza.core.model.SupportTicketDetail
import retrofit2.Response

class SupportRepository(
    val api: SupportApi,
    private val errorMapper: ApiErrorMapper,
    private val sessionStore: AuthRepository,
) {
    private suspend fun <T> Result<T>.refreshSessionIfNeeded(): Result<T> {
        // The match uses equality against a Failure built from SessionExpiredError. Any other
        // failure, and every success, skips the session store.
        if (this == Failure(SessionExpiredError)) {
            sessionStore.runExclusive()
        }
        return this
    }

    suspend fun getTicket(ticketId: Int): Result<SupportTicketDetail> {
        val result = fetchData(errorMapper) {
            // Passes null for both paging arguments, unlike getTicketHistory, which sends
            // beforeEventId and a page size of 50.
            api.getSupportTicket(ticketId, null, null)
        }
        return result.refreshSessionIfNeeded()
    }

    suspend fun createTicket(
        subject: String,
        message: String,
        category: String,
        idempotencyKey: String
    ): Result<SupportTicket> {
        // The idempotencyKey travels as a separate argument beside the request body, not inside
        // it.
        val fetched = fetchData(errorMapper) {
            api.createSupportTicket(
                SupportCreateTicketRequest(
                    subject = subject,
                    message = message,
                    category = category,
                ),
                idempotencyKey,
            )
        }
        // A create response is unwrapped to its ticket field, so callers receive only the
        // SupportTicket.
        val result: Result<SupportTicket> = when (fetched) {
            is Success -> Success(fetched.value.ticket)
            is Failure -> fetched
        }
        return result.refreshSessionIfNeeded()
    }

    suspend fun rateTicket(ticketId: Int, rating: Int): Result<SupportTicket> {
        val result = fetchData(errorMapper) {
            api.rateSupportTicket(ticketId, SupportRateRequest(rating = rating))
        }
        return result.refreshSessionIfNeeded()
    }

    suspend fun closeTicket(ticketId: Int): Result<SupportTicket> {
        val result = fetchData(errorMapper) {
            // Goes through PolicyUpdateCall, given 2, the ticket id and this repository, instead
            // of api. The result of run() is cast to Response, so a non-Response value throws
            // ClassCastException inside the fetch block.
            PolicyUpdateCall(2, ticketId, this).run() as Response<ApiEnvelope<SupportTicket>>
        }
        return result.refreshSessionIfNeeded()
    }


    suspend fun listTickets(cursor: String?): Result<SupportTicketsResult> {
        // fetchEnvelopeData keeps the envelope, so both page.data and page.meta stay readable
        // below.
        val fetched = fetchEnvelopeData(errorMapper) {
            api.listSupportTickets(null, cursor, null)
        }
        val result: Result<SupportTicketsResult> = when (fetched) {
            is Success -> {
                // When meta is absent, nextCursor and total both come back null while items are
                // still returned.
                val page = fetched.value
                Success(
                    SupportTicketsResult(
                        items = page.data.items,
                        nextCursor = page.meta?.nextCursor,
                        total = page.meta?.total
                    )
                )
            }
            is Failure -> fetched
        }
        return result.refreshSessionIfNeeded()
    }

    suspend fun getTicketHistory(
        ticketId: Int,
        beforeEventId: Int?
    ): Result<SupportTicketHistory> {
        val fetched = fetchEnvelopeData(errorMapper) {
            // The page size is fixed at 50, and beforeEventId is forwarded exactly as given,
            // including null.
            api.getSupportTicket(ticketId, beforeEventId, 50)
        }
        val result: Result<SupportTicketHistory> = when (fetched) {
            is Success -> {
                val page = fetched.value
                Success(
                    SupportTicketHistory(
                        detail = page.data,
                        earlierCursor = page.meta?.nextCursor?.toIntOrNull()
                    )
                )
            }
            is Failure -> fetched
        }
        return result.refreshSessionIfNeeded()
    }

    suspend fun addReply(
        ticketId: Int,
        message: String,
        idempotencyKey: String
    ): Result<SupportReplyResult> {
        val result = fetchData(errorMapper) {
            // The same idempotencyKey pattern as createTicket applies: the key is passed beside
            // the reply body.
            api.replySupportTicket(ticketId, SupportReplyRequest(message = message), idempotencyKey)
        }
        return result.refreshSessionIfNeeded()
    }
}
