/*
 * Renders one master's day as a vertical list. Bookings and breaks are merged into TimelineEntry
 * rows sorted by start minute, with a summary chip above them and, when allowed, a create-booking
 * button. MasterJournalScaffold wraps this content in a background Surface, and DaySummaryChip
 * reads the same sorted rows to choose its status.
 */
package app.booking

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.fenveza.core.model.MasterDay
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import app.bookings.StatusTone

@Composable
fun MasterJournalContent(state: MasterDayUiState, actions: MasterDayActions) {
    // A missing day falls back to an empty MasterDay for the requested date, so the chip, button
    // and list still render.
    val day = state.day ?: MasterDay(date = state.date)
    val today = state.todayDate
    // The current minute is read once per composition, so every block and isCurrent flag in this
    // pass uses the same moment.
    val nowMinute = TimeOfDay.currentMinute()
    val blocks = MasterDayTimeline.blocks(day, today, nowMinute)
    val rows: List<TimelineEntry> = blocks.map {
        BookingEntry(it, it.booking.startMinute, MasterDayTimeline.isCurrent(day, it.booking, today, nowMinute))
    } + day.breaks.map {
        BreakEntry(it.label, it.startMinute, it.minutes)
    }
    // sortedBy is stable, so when a booking and a break start at the same minute, the booking
    // stays first because bookings were concatenated first.
    val ordered = rows.sortedBy { it.startMinute }
    Column(modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState())) {
        Spacer(Modifier.height(12.dp))
        DaySummaryChip(day, ordered)
        Spacer(Modifier.height(12.dp))
        if (MasterDayTimeline.canCreateBooking(state.date, today)) {
            Button(
                onClick = { actions.onCreateBooking(state.date) },
                modifier = Modifier.fillMaxWidth(),
                content = { Text(MasterDayTimeline.createBookingLabel) },
            )
            Spacer(Modifier.height(12.dp))
        }
        Column {
            ordered.forEach { row ->
                TimelineEntryViews.EntryItem(row, actions.onOpenBooking)
            }
        }
    }
}

@Composable
fun MasterJournalScaffold(
    state: MasterDayUiState,
    actions: MasterDayActions,
    modifier: Modifier = Modifier,
) {
    Surface(
        modifier = modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.background,
    ) {
        MasterJournalContent(state, actions)
    }
}

@Composable
fun DaySummaryChip(day: MasterDay, rows: List<TimelineEntry>) {
    // Without a summary, only bookings whose blocking flag is set are counted, and booked minutes
    // fall back to 0.
    val booked = day.summary?.bookedCount ?: day.bookings.count { it.blocking }
    val minutes = day.summary?.bookedMinutes ?: 0
    // The branches are checked in order, so a day with null hours gets the neutral day-off label
    // even when a booking is marked current.
    val status = when {
        day.hours == null -> StatusLabel("Выходной", StatusTone.NEUTRAL)
        rows.any { it is BookingEntry && it.isCurrent } -> StatusLabel("На линии", StatusTone.SUCCESS)
        else -> StatusLabel("Свободен", StatusTone.NEUTRAL)
    }
    SummaryCards.SummaryCard(null) {
        JournalHeader(status, booked, minutes)
    }
}
