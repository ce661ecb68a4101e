package app.booking

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.bookings.StatusTone
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterDayBooking

/*
 * One day of the master's journal (master/day/{date}): the declarations MasterJournalScreen.kt names
 * and the first commit does not hold.
 */

object TimeOfDay {
    fun currentMinute(): Int = currentMinuteOfDay()
}

/** The day's state word and its tone. */
data class StatusLabel(val text: String, val tone: StatusTone)

/** A booking of the day's timeline. */
data class TimelineBlock(val booking: MasterDayBooking)

/** A row of the day's timeline, ordered by its start minute. */
sealed class TimelineEntry {
    abstract val startMinute: Int
}

data class BookingEntry(val block: TimelineBlock, override val startMinute: Int, val isCurrent: Boolean) : TimelineEntry()

data class BreakEntry(val label: String, override val startMinute: Int, val minutes: Int) : TimelineEntry()

object MasterDayTimeline {
    const val createBookingLabel = "Записать клиента"

    fun blocks(day: MasterDay, today: String, nowMinute: Int): List<TimelineBlock> =
        bookingEntries(day, today, nowMinute).map { TimelineBlock(it.booking) }

    /** A visit that holds time and is running now, today. */
    fun isCurrent(day: MasterDay, booking: MasterDayBooking, today: String, nowMinute: Int): Boolean =
        day.date == today && booking.blocking && nowMinute >= booking.startMinute &&
            nowMinute < booking.startMinute + booking.durationMinutes

    /** Bookings are made for today and later. */
    fun canCreateBooking(date: String, today: String): Boolean = isUpcomingDate(date, today)
}

object SummaryCards {
    @Composable
    fun SummaryCard(title: String?, content: @Composable () -> Unit) {
        Card(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                if (title != null) Text(title, style = MaterialTheme.typography.titleSmall)
                content()
            }
        }
    }
}

/** The day's header: its state, then the booked visits and their time. */
@Composable
fun JournalHeader(status: StatusLabel, booked: Int, minutes: Int) {
    val colors = MaterialTheme.colorScheme
    Text(
        text = status.text,
        color = when (status.tone) {
            StatusTone.SUCCESS -> colors.primary
            StatusTone.WARNING, StatusTone.ERROR -> colors.error
            StatusTone.NEUTRAL -> colors.onSurfaceVariant
        },
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.labelLarge,
    )
    val hours = if (minutes >= 60) "${minutes / 60} ч " else ""
    Text(
        text = "$booked ${pluralRu(booked, "запись", "записи", "записей")} · $hours${minutes % 60} мин",
        style = MaterialTheme.typography.bodyMedium,
    )
}

object TimelineEntryViews {
    /** A row of the day: a visit opens on tap; a break only shows its time. */
    @Composable
    fun EntryItem(entry: TimelineEntry, onOpenBooking: (String) -> Unit) {
        val colors = MaterialTheme.colorScheme
        val booking = (entry as? BookingEntry)?.block?.booking
        val minutes = booking?.durationMinutes ?: (entry as BreakEntry).minutes
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = booking != null) { booking?.let { onOpenBooking(it.id) } }
                .padding(horizontal = 16.dp, vertical = 10.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = formatTimeRange(entry.startMinute, minutes),
                modifier = Modifier.width(96.dp),
                color = if ((entry as? BookingEntry)?.isCurrent == true) colors.primary else colors.onSurfaceVariant,
                style = MaterialTheme.typography.labelMedium,
            )
            Column(Modifier.weight(1f)) {
                if (booking == null) {
                    Text((entry as BreakEntry).label, color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                } else {
                    Text(booking.clientName ?: booking.clientPhone ?: "Клиент", fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.bodyMedium)
                    booking.serviceName?.let { Text(it, color = colors.onSurfaceVariant, style = MaterialTheme.typography.bodySmall) }
                }
            }
        }
    }
}
