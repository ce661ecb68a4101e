/*
 * Declares the Retrofit endpoints for quoting, creating, listing, reading and changing bookings,
 * and for finding free slots. Each call is a suspend function that returns the raw Response, so an
 * HTTP error status arrives as a Response with an error body rather than as an exception; the
 * caller must check it before unwrapping the ApiEnvelope. Every call that changes an existing
 * booking takes the bookingId in the path plus If-Match and Idempotency-Key headers, so the caller
 * needs the booking's current tag before issuing a change.
 */
package admin.api

import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.BookingCancelRequest
import com.fenveza.core.model.BookingClientChangeRequest
import com.fenveza.core.model.BookingCreateRequest
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingDurationRequest
import com.fenveza.core.model.BookingEmptyRequest
import com.fenveza.core.model.BookingItemsRequest
import com.fenveza.core.model.BookingList
import com.fenveza.core.model.BookingPriceRequest
import com.fenveza.core.model.BookingQuantityRequest
import com.fenveza.core.model.BookingQuote
import com.fenveza.core.model.BookingQuoteRequest
import com.fenveza.core.model.BookingRescheduleRequest
import com.fenveza.core.model.BookingSlots
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface BookingApi {
    /**
     * Quoting sends a body but no If-Match or Idempotency-Key header, and it returns a
     * BookingQuote rather than a BookingDetail.
     */
    @POST("bookings/quote")
    suspend fun quoteBooking(@Body request: BookingQuoteRequest): Response<ApiEnvelope<BookingQuote>>

    /**
     * Creation has no If-Match because there is no existing booking to match. Under the usual
     * Idempotency-Key convention, a retry after a timeout should resend the first attempt's key,
     * since a fresh key per retry looks like a new request.
     */
    @POST("bookings")
    suspend fun createBooking(
        @Body request: BookingCreateRequest,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    /**
     * Paging is by cursor: pass null for the first page. Retrofit leaves out any query parameter
     * whose value is null, so a null cursor or limit is absent from the URL rather than sent
     * empty.
     */
    @GET("bookings")
    suspend fun listBookings(
        @Query("cursor") cursor: String?,
        @Query("limit") limit: Int?,
    ): Response<ApiEnvelope<BookingList>>

    @GET("bookings/{bookingId}")
    suspend fun getBooking(@Path("bookingId") bookingId: String): Response<ApiEnvelope<BookingDetail>>

    /**
     * This and each booking change below send If-Match under HTTP conditional-request rules. A
     * server honouring it refuses the change, typically with 412, when the booking's tag no longer
     * equals the one sent, so two edits made from stale data cannot both apply.
     */
    @POST("bookings/{bookingId}/quantity")
    suspend fun changeQuantity(
        @Path("bookingId") bookingId: String,
        @Body request: BookingQuantityRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    @POST("bookings/{bookingId}/items")
    suspend fun changeItems(
        @Path("bookingId") bookingId: String,
        @Body request: BookingItemsRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    @POST("bookings/{bookingId}/cancel")
    suspend fun cancelBooking(
        @Path("bookingId") bookingId: String,
        @Body request: BookingCancelRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    @POST("bookings/{bookingId}/reschedule")
    suspend fun rescheduleBooking(
        @Path("bookingId") bookingId: String,
        @Body request: BookingRescheduleRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    /**
     * Confirm, complete and no-show carry no fields, yet each still sends a BookingEmptyRequest
     * body serialized by the converter instead of an absent body.
     */
    @POST("bookings/{bookingId}/confirm")
    suspend fun confirmBooking(
        @Path("bookingId") bookingId: String,
        @Body request: BookingEmptyRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    @POST("bookings/{bookingId}/complete")
    suspend fun completeBooking(
        @Path("bookingId") bookingId: String,
        @Body request: BookingEmptyRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    /**
     * The slot search takes numeric master and service ids, unlike the string booking ids used
     * elsewhere. The date range is passed as plain strings, so their format is whatever the caller
     * builds, and durationMinutes is dropped from the query when null.
     */
    @GET("bookings/slots")
    suspend fun getSlots(
        @Query("master_id") masterId: Int,
        @Query("service_id") serviceId: Int,
        @Query("date_from") dateFrom: String,
        @Query("date_to") dateTo: String,
        @Query("duration_minutes") durationMinutes: Int?,
    ): Response<ApiEnvelope<BookingSlots>>

    @POST("bookings/{bookingId}/duration")
    suspend fun changeDuration(
        @Path("bookingId") bookingId: String,
        @Body request: BookingDurationRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    @POST("bookings/{bookingId}/client")
    suspend fun changeClient(
        @Path("bookingId") bookingId: String,
        @Body request: BookingClientChangeRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    @POST("bookings/{bookingId}/price")
    suspend fun updatePrice(
        @Path("bookingId") bookingId: String,
        @Body request: BookingPriceRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>

    @POST("bookings/{bookingId}/no-show")
    suspend fun markNoShow(
        @Path("bookingId") bookingId: String,
        @Body request: BookingEmptyRequest,
        @Header("If-Match") ifMatch: String,
        @Header("Idempotency-Key") idempotencyKey: String,
    ): Response<ApiEnvelope<BookingDetail>>
}
