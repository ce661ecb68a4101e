package app.bookings

import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable

@Composable
fun BookingDaysRow(
    state: MyBookingsUiState,
    actions: BookingsActions
) {
    LazyRow {
        // Dates serve as keys and must be unique. No chip is selected when state.rescheduleDate is
        // not among the days.
        items(
            items = state.rescheduleDays,
            key = { it.date }
        ) { day ->
            DayChip(
                day = day,
                selected = day.date == state.rescheduleDate,
                onClick = { actions.onRescheduleDate(day.date) }
            )
        }
    }
}
