/*
 * Extension functions on BookingsViewModel that each launch a coroutine in its scope, call a
 * repository and fold the Success or Failure result into stateFlow with update. Success patches
 * the affected item and clears the dialog fields, while Failure only clears the busy flag and
 * stores the error.
 */
package app.bookings

import app.britera.state.Failure
import app.britera.state.Success
import com.fenveza.core.model.BookingDetail
import java.util.UUID
import app.bookings.BookingsViewModel as BookingViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Passes comment to the repository; the booking only selects which item and id sets change.
 */
fun BookingViewModel.deleteReview(booking: BookingDetail, comment: String) {
    scope.launch {
        when (val result = reviewRepository.deleteReview(comment)) {
            is Success -> stateFlow.update { state ->
                val ids = state.reviewDeletedIds + booking.id
                // booking.id moves from reviewedIds to reviewDeletedIds, and as both are sets a
                // repeated delete adds nothing while removing an absent id does nothing.
                state.copy(
                    items = state.items.map {
                        // Only the item with the same id changes, losing its reviewId.
                        if (it.id == booking.id) it.copy(reviewId = null, reviewDeleted = true)
                        else it
                    },
                    deleteReviewTarget = null,
                    deletingReview = false,
                    reviewDeletedIds = ids,
                    reviewedIds = state.reviewedIds - booking.id,
                )
            }

            is Failure -> stateFlow.update {
                it.copy(
                    deletingReview = false,
                    reviewDeleteError = result.error,
                )
            }
        }
    }
}

fun BookingViewModel.reschedule(booking: BookingDetail, slot: String) {
    scope.launch {
        // A new random UUID string is created on every call and sent with the booking's version.
        when (val result = bookingRepository.reschedule(
            booking.id,
            slot,
            booking.version,
            UUID.randomUUID().toString(),
        )) {
            is Success -> stateFlow.update { state ->
                val items = state.items.map { if (it.id == result.value.id) result.value else it }
                // The returned booking replaces the item matching result.value.id, and every
                // reschedule picker field is reset.
                state.copy(
                    items = items,
                    rescheduleTarget = null,
                    rescheduleDays = emptyList(),
                    rescheduleDate = null,
                    rescheduleSlot = null,
                    rescheduling = false,
                )
            }

            is Failure -> stateFlow.update {
                // Target, days, date and slot are left as they were, so the picker keeps its
                // choices beside the error.
                it.copy(
                    rescheduling = false,
                    rescheduleError = result.error
                )
            }
        }
    }
}
