/*
 * Carries out a booking reschedule for a MasterImportViewModel in one of three ways, chosen by
 * switchId. Value 0 and every value other than 1 call repository.fetchDetail with a
 * BookingActionContinuation that differs only in its last argument (0 or 1). Value 1 instead
 * queues a "booking.reschedule" outbox entry with a serialized payload. Every path passes
 * bookingDetail.version and the given key.
 */
package app.booking

import app.remote.BookingActionContinuation
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.OutboxBookingReschedulePayload

class BookingRescheduleEmitter(
    private val switchId: Int,
    private val context: MasterImportViewModel,
    private val bookingId: String,
) {
    suspend operator fun invoke(bookingDetail: BookingDetail, key: String) =
        when (switchId) {
            0 -> context.repository.fetchDetail(
                BookingActionContinuation(context.repository, context.bookingId, bookingId, bookingDetail.version, key, null, 0)
            )

            1 -> {
                val r = context.outboxRepository
                // The payload takes context.bookingId first and the constructor's bookingId last,
                // the same id order the continuations use.
                r.enqueueFavorite(
                    "booking.reschedule",
                    r.serializer.encodeToString(
                        OutboxBookingReschedulePayload.serializer(),
                        OutboxBookingReschedulePayload(context.bookingId, bookingDetail.version, bookingId)
                    ),
                    key
                )
            }
            else -> {
                context.repository.fetchDetail(
                    BookingActionContinuation(context.repository, context.bookingId, bookingId, bookingDetail.version, key, null, 1)
                )
            }
        }
}
