/*
 * Fetches free slots for a reschedule and writes them into stateFlow, but only while the same
 * booking is still the reschedule target.
 */
package app.bookings

import app.britera.state.Failure
import app.britera.state.Success
import com.fenveza.core.model.BookingDetail
import kotlinx.coroutines.flow.update
import app.bookings.BookingsViewModel as BookingViewModel

/**
 * Suspends in the caller's coroutine rather than launching its own.
 */
suspend fun BookingViewModel.loadRescheduleSlots(
    booking: BookingDetail,
    providerId: Int,
    serviceId: Int,
    dateFrom: String,
    dateTo: String,
) {
    // A duration of zero or less is sent as null.
    val result = bookingRepository.loadSlots(
        providerId,
        serviceId,
        dateFrom,
        dateTo,
        booking.durationMinutes.takeIf { it > 0 },
    )
    // Results for a booking that is no longer the reschedule target are dropped, so a late reply
    // cannot overwrite a newer dialog.
    when (result) {
        is Success -> if (stateFlow.value.rescheduleTarget?.id == booking.id) {
            stateFlow.update { state ->
                val days = result.value.days
                // Keep the chosen date while it is still offered, else fall back to the first day.
                val date = state.rescheduleDate?.takeIf { date -> days.any { day -> day.date == date } }
                    ?: days.firstOrNull()?.date
                // With date D2 chosen and days [D1, D3] offered, date falls back to D1; with no
                // days it becomes null.
                state.copy(
                    rescheduleDays = days,
                    rescheduleDate = date,
                    rescheduleLoading = false,
                    rescheduleError = null,
                )
            }
        }

        is Failure -> if (stateFlow.value.rescheduleTarget?.id == booking.id) {
            stateFlow.update { state -> state.copy(rescheduleLoading = false, rescheduleError = result.error) }
        }
    }
}
