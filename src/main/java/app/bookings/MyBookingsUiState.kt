/*
 * Immutable state of the bookings screen: the loaded list, the active tab, and separate target,
 * progress and error fields for the cancel, reschedule and review flows.
 */
package app.bookings

import app.britera.state.ErrorInfo
import com.fenveza.core.model.BookingDetail
import com.fenveza.core.model.BookingSlotsDay

/**
 * Each flow pairs a nullable target with a busy flag, and the defaults describe an empty, idle
 * screen.
 */
data class MyBookingsUiState(
    val loading: Boolean = false,
    val items: List<BookingDetail> = emptyList(),
    val error: ErrorInfo? = null,
    val tab: BookingFilter = BookingFilter.UPCOMING,
    val actionError: ErrorInfo? = null,
    val cancelTarget: BookingDetail? = null,
    val cancelling: Boolean = false,
    val rescheduleTarget: BookingDetail? = null,
    val rescheduleDays: List<BookingSlotsDay> = emptyList(),
    val rescheduleDate: String? = null,
    val rescheduleSlot: String? = null,
    val rescheduleLoading: Boolean = false,
    val rescheduleError: ErrorInfo? = null,
    val rescheduling: Boolean = false,
    val fromCache: Boolean = false,
    val reviewTarget: BookingDetail? = null,
    val reviewRating: Int = 0,
    val reviewComment: String = "",
    val reviewSending: Boolean = false,
    val reviewSent: Boolean = false,
    val reviewError: ErrorInfo? = null,
    val reviewedIds: Set<String> = emptySet(),
    val deleteReviewTarget: BookingDetail? = null,
    val deletingReview: Boolean = false,
    val reviewDeletedIds: Set<String> = emptySet(),
    val reviewDeleteError: ErrorInfo? = null,
    /** Detailed view of one booking. */
    val details: BookingDetail? = null,
) {
    /**
     * Recomputed on each read: the UPCOMING tab shows non-terminal items oldest first, and any
     * other tab shows terminal ones newest first. With dateTime t1<t2<t3 and t2 terminal, UPCOMING
     * gives [t1, t3] and other tabs give [t2].
     */
    val filteredItems: List<BookingDetail>
        get() = if (tab == BookingFilter.UPCOMING) items.filterNot { it.terminal }.sortedBy { it.dateTime }
        else items.filter { it.terminal }.sortedByDescending { it.dateTime }
}
