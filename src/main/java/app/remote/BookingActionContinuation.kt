/*
 * Runs one of two booking calls on the owner's api, chosen by variant, passing the same booking
 * id, reason, idempotency token and a quote id looked up from dateKey.
 */
package app.remote

import com.fenveza.core.model.BookingCancelRequest
import com.fenveza.core.model.BookingRescheduleRequest

class BookingActionContinuation(
    private val variant: Int,
    private val owner: BookingService,
    private val bookingId: String,
    private val reason: String,
    private val dateKey: String,
    private val token: String,
) {
    suspend fun execute(): Any = when (variant) {
        // Variant 0 cancels; every other value reschedules.
        0 -> owner.api.cancelBooking(
            bookingId = bookingId,
            request = BookingCancelRequest(reason),
            quoteId = BookingService.quote(owner, dateKey),
            idempotencyKey = token,
        )
        else -> owner.api.rescheduleBooking(
            bookingId = bookingId,
            request = BookingRescheduleRequest(reason),
            quoteId = BookingService.quote(owner, dateKey),
            idempotencyKey = token,
        )
    }
}
