package app.bookings

import app.britera.state.ErrorInfo
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingSlotsDay

/**
 * Each *Target field holds the booking its action applies to, and each matching flag or error
 * holds that action's progress or failure.
 */
data class MyBookingsUiState(
    val loading: Boolean,
    val items: List<BookingDetail>,
    val error: ErrorInfo?,
    val tab: BookingFilter,
    val actionError: ErrorInfo?,
    val cancelTarget: BookingDetail?,
    val cancelling: Boolean,
    val rescheduleTarget: BookingDetail?,
    val rescheduleDays: List<BookingSlotsDay>,
    val rescheduleDate: String?,
    val rescheduleSlot: String?,
    val rescheduleLoading: Boolean,
    val rescheduleError: ErrorInfo?,
    val rescheduling: Boolean,
    val fromCache: Boolean,
    val reviewTarget: BookingDetail?,
    val reviewRating: Int,
    val reviewComment: String?,
    val reviewSending: Boolean,
    val reviewSent: Boolean,
    val reviewError: ErrorInfo?,
    val reviewedIds: Set<String>,
    val deleteReviewTarget: BookingDetail?,
    val deletingReview: Boolean,
    val reviewDeletedIds: Set<String>,
    val reviewDeleteError: ErrorInfo?,
    /** Detailed view of one booking. */
    val details: BookingDetail?,
) {
    /**
     * Upcoming lists non-terminal bookings soonest first; any other tab lists terminal ones newest
     * first. The list is rebuilt from items on every read.
     */
    val filteredItems: List<BookingDetail>
        get() = if (tab == BookingFilter.UPCOMING) items.filterNot { it.terminal }.sortedBy { it.dateTime }
        else items.filter { it.terminal }.sortedByDescending { it.dateTime }
}
