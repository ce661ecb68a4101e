/*
 * Lays out the bookings list for the current tab. Each filtered booking becomes a card, and each
 * card callback becomes a BookingsActions call with that booking. Review eligibility is derived
 * here from the state's id sets, not stored on the item.
 */
package app.bookings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun BookingListContent(
    state: MyBookingsUiState,
    contentPadding: PaddingValues,
    actions: BookingsActions
) {
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = contentPadding) {
        if (state.filteredItems.isEmpty()) {
            item { EmptyBookingsMessage(tab = state.tab, onAction = { actions.onFindMaster() }) }
        } else {
            // Booking ids key the rows, so they must be unique within filteredItems.
            items(
                items = state.filteredItems,
                key = { it.id }
            ) { item ->
                val reviewed = item.id in state.reviewedIds
                // Only completed bookings without a review can be reviewed.
                val canReview = !reviewed &&
                    item.status == "COMPLETED" &&
                    item.reviewId == null &&
                    item.id !in state.reviewDeletedIds
                // Example: a COMPLETED booking with no reviewId whose id is in reviewDeletedIds
                // gets canReview false, so no prompt shows.
                BookingListItem(
                    detail = item,
                    canReview = canReview,
                    reviewed = reviewed,
                    onBookAgain = { actions.onBookAgain(item) },
                    onLeaveReview = { actions.onReview(item) },
                    onOpenReview = { actions.onOpenReview(item) },
                    onCancelClick = { actions.onCancel(item) },
                    onReschedule = { actions.onReschedule(item) },
                    onDeleteReview = { actions.onDeleteReview(item) },
                )
            }
        }
        // The footer follows on the upcoming tab whether or not the list is empty.
        if (state.tab == BookingFilter.UPCOMING) {
            item { BookingsFooter(actions) }
        }
    }
}
