/*
 * Groups the bookings callbacks into one value: tab choice, retry, finding a master, booking
 * again, and the cancel, reschedule, review and delete-review steps. Each step is opened with a
 * BookingModel and then dismissed, closed or confirmed by a no-argument callback.
 */
package app.bookings

import app.bookings.BookingFilter as BookingUpcomingTab
import com.fenveza.core.model.BookingDetail as BookingModel

/**
 * Only onBack is nullable, so a caller can pass null where no back action applies. Being a data
 * class, two instances are equal only when every lambda is equal.
 */
data class BookingsActions(
    val onBack: (() -> Unit)?,
    val onRetry: () -> Unit,
    val onTab: (BookingUpcomingTab) -> Unit,
    val onFindMaster: () -> Unit,
    val onDismissDetails: () -> Unit,
    val onCancel: (BookingModel) -> Unit,
    val onDismissCancel: () -> Unit,
    val onConfirmCancel: () -> Unit,
    val onReschedule: (BookingModel) -> Unit,
    val onDismissReschedule: () -> Unit,
    val onRescheduleDate: (String) -> Unit,
    val onRescheduleSlot: (String) -> Unit,
    val onRetryReschedule: () -> Unit,
    val onConfirmReschedule: () -> Unit,
    val onReview: (BookingModel) -> Unit,
    val onCloseReview: () -> Unit,
    val onReviewRating: (Int) -> Unit,
    val onReviewComment: (String) -> Unit,
    val onSubmitReview: () -> Unit,
    val onDeleteReview: (BookingModel) -> Unit,
    val onDismissDeleteReview: () -> Unit,
    val onConfirmDeleteReview: () -> Unit,
    val onBookAgain: (BookingModel) -> Unit,
    val onOpenReview: (BookingModel) -> Unit,
)
