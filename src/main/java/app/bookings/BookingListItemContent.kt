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
        // Dates serve as keys and must be unique. No chip is selected when state.date is not among
        // the days.
        items(
            items = state.days,
            key = { it.date }
        ) { day ->
            DayChip(
                day = day,
                selected = day.date == state.date,
                onClick = { actions.onSelectDay(day) }
            )
        }
    }
}
