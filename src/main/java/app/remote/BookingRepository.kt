/*
 * Loads bookings, booking details and slots through the api, turning each response into a Result
 * via fetchData and the error mapper, and keeps a cached copy of the booking list. A successful
 * list refresh overwrites that cache, while a failed one falls back to it only for offline or
 * no-network errors. Every successful detail call, cancel and reschedule included, rewrites the
 * matching entry in the cached list.
 */
package app.remote

import cache.CacheStore
import com.fenveza.core.model.ApiEnvelope
import com.fenveza.core.model.BookingCancelRequest
import com.fenveza.core.model.BookingRescheduleRequest
import com.fenveza.core.model.BookingSlots
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingList
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.Result
import app.britera.state.Success
import retrofit2.Response
import kotlinx.coroutines.Dispatchers
import app.http.fetchData
import admin.api.ApiErrorMapper
import admin.api.BookingApi

class BookingRepository(
    internal val api: BookingApi,
    private val store: ApiErrorMapper,
    cacheSource: CacheSource,
) {
    private val cache: CacheStore = CacheStore(cacheSource, Dispatchers.IO)

    /** Wraps [value] in double quotes. */
    internal fun quote(value: String): String = "\"$value\""

    /**
     * Returns null for any other error, or when loadCached yields nothing; a hit is flagged
     * fromCache = true. The third argument is 24 * 60 * 60 * 1000 = 86,400,000 ms, one day.
     */
    suspend fun loadBookings(error: ErrorInfo): Result<BookingList>? =
        if (error == OfflineError || error == NoNetworkError) {
            cache.loadCached(
                BOOKINGS_CACHE_KEY,
                BookingList.serializer(),
                24L * 60 * 60 * 1000,
            )?.let { cached ->
                Success(cached.copy(fromCache = true))
            }
        } else {
            null
        }

    /**
     * On failure a cached list, if present, replaces the error, so a Failure can come back as
     * Success.
     */
    suspend fun refreshBookings(): Result<BookingList> =
        when (val result = fetchData(store) { api.listBookings(null, null) }) {
            is Success -> {
                // Saved before returning so a later offline load sees this list.
                cache.saveCached(BOOKINGS_CACHE_KEY, BookingList.serializer(), result.value)
                result
            }
            is Failure -> loadBookings(result.error) ?: result
        }

    /**
     * Shared by booking, cancel and reschedule; failures come back unchanged and leave the cache
     * alone.
     */
    suspend fun fetchDetail(block: suspend () -> Response<ApiEnvelope<BookingDetail>>): Result<BookingDetail> {
        val result = fetchData(store, block)
        if (result is Success) {
            replaceCachedDetail(result.value)
        }
        return result
    }

    suspend fun booking(bookingId: String): Result<BookingDetail> = fetchDetail { api.getBooking(bookingId) }

    /** Cancels at the version last read (If-Match); the client gives no reason. */
    suspend fun cancel(booking: BookingDetail, idempotencyKey: String): Result<BookingDetail> =
        fetchDetail { api.cancelBooking(booking.id, BookingCancelRequest(""), quote(booking.version), idempotencyKey) }

    /**
     * As in cancel, the version is sent quoted, so 7 goes out as "7".
     */
    suspend fun reschedule(bookingId: String, startsAt: String, version: String, idempotencyKey: String): Result<BookingDetail> =
        fetchDetail { api.rescheduleBooking(bookingId, BookingRescheduleRequest(startsAt), quote(version), idempotencyKey) }

    /**
     * Slots are not cached here.
     */
    suspend fun loadSlots(masterId: Int, serviceId: Int, dateFrom: String, dateTo: String, durationMinutes: Int?): Result<BookingSlots> =
        fetchData(store) { api.getSlots(masterId, serviceId, dateFrom, dateTo, durationMinutes) }

    private suspend fun replaceCachedDetail(detail: BookingDetail) {
        // Passes null as the third argument, unlike loadBookings, and stops if no list is cached.
        val cached = cache.loadCached(BOOKINGS_CACHE_KEY, BookingList.serializer(), null) ?: return
        // A detail not already in the list is never added.
        if (cached.items.isEmpty() || cached.items.none { it.id == detail.id }) return
        // Swaps in the detail by id, keeping the order and all other items.
        cache.saveCached(
            BOOKINGS_CACHE_KEY,
            BookingList.serializer(),
            cached.copy(
                items = cached.items.map { existing ->
                    if (existing.id == detail.id) detail else existing
                },
            ),
        )
    }

    companion object {
        private const val BOOKINGS_CACHE_KEY = "bookings:list"
    }
}
