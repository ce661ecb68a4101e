/*
 * Holds one snapshot of the notifications screen as an immutable data class, and derives the list
 * actually shown from items and filter on every read.
 */
package notifications

import app.britera.state.ErrorInfo
import com.fenveza.core.model.NotificationItem

data class NotificationsUiState(
    val loading: Boolean,
    val items: List<NotificationItem>,
    val unreadTotal: Int,
    val filter: NotificationFilter,
    val error: ErrorInfo?,
    val actionError: ErrorInfo?,
    val loadingMore: Boolean,
    val nextCursor: String?,
    val markingAll: Boolean,
    val loggedOut: Boolean,
    val nowMillis: Long,
) {
    /**
     * Recomputed on each access because it has no backing field. ALL keeps every item; other
     * filters keep items whose trimmed, lowercased kind maps to that category, so " Booking_New"
     * counts as BOOKINGS.
     */
    val filteredItems: List<NotificationItem>
        get() = items.filter { item ->
            when (filter) {
                NotificationFilter.ALL -> true
                else -> {
                    // Kinds mentioning "booking" belong to BOOKINGS, everything else to SYSTEM.
                    val string = item.kind.trim().lowercase()
                    val category = if (string.contains("booking")) {
                        NotificationFilter.BOOKINGS
                    } else {
                        NotificationFilter.SYSTEM
                    }
                    category == filter
                }
            }
        }
}
