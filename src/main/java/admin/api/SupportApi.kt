/*
 * Retrofit suspend endpoints for support tickets: creating, listing with an optional status
 * filter, paged detail, replying, closing and rating. Ticket ids are Int here, unlike the string
 * ids used by the other APIs.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.CreateSupportTicketRequest
import com.fenveza.core.model.SupportRateRequest
import com.fenveza.core.model.SupportReplyRequest
import com.fenveza.core.model.SupportReplyResult
import com.fenveza.core.model.SupportTicket
import com.fenveza.core.model.SupportTicketCreated
import com.fenveza.core.model.SupportTicketDetail
import com.fenveza.core.model.SupportTicketsPage
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SupportApi {
    /**
     * The Idempotency-Key header is required; reuse one key for retries of the same ticket.
     */
    @POST("support/tickets")
    suspend fun createSupportTicket(
        @Body request: CreateSupportTicketRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<SupportTicketCreated>>

    /**
     * Each null status, cursor or limit is dropped from the query.
     */
    @GET("support/tickets")
    suspend fun listSupportTickets(
        @Query("status") status: String?,
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<SupportTicketsPage>>

    /**
     * before_id and limit page the detail; Retrofit omits either one when it is null.
     */
    @GET("support/tickets/{ticketId}")
    suspend fun getSupportTicket(
        @Path("ticketId") ticketId: Int,
        @Query("before_id") beforeId: Int?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<SupportTicketDetail>>

    /**
     * Replies also carry an Idempotency-Key, so a retried send can match the earlier attempt.
     */
    @POST("support/tickets/{ticketId}/messages")
    suspend fun replySupportTicket(
        @Path("ticketId") ticketId: Int,
        @Body request: SupportReplyRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<SupportReplyResult>>

    /**
     * Closing takes no body and returns the updated SupportTicket.
     */
    @POST("support/tickets/{ticketId}/close")
    suspend fun closeSupportTicket(
        @Path("ticketId") ticketId: Int,
    ): Response<ApiEnvelope<SupportTicket>>

    /**
     * Rating returns the updated SupportTicket, like closing.
     */
    @POST("support/tickets/{ticketId}/rate")
    suspend fun rateSupportTicket(
        @Path("ticketId") ticketId: Int,
        @Body request: SupportRateRequest,
    ): Response<ApiEnvelope<SupportTicket>>
}
