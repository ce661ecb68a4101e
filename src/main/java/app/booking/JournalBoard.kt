package app.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.britera.state.ErrorInfo
import com.fenveza.core.model.MasterDay
import com.fenveza.core.model.MasterDayBooking
import java.util.Calendar
import java.util.Locale
import app.booking.MasterBoardBounds as BookingTimeRange

/*
 * The master journal's week board: the declarations its clean screens (ScheduleScreens.kt,
 * ScheduleView.kt, BookingViewModel.kt) name and the first commit does not hold. Dates are the
 * API's "yyyy-MM-dd" keys, times minutes of the day.
 */

/** Tone of a booking on the board and in badges (StateComposables.drawStatusText). */
enum class BookingStatus { UpcomingConfirmed, PendingRequest, Cancelled, Completed }

/** One day column of the board: its size and the minute range it shows. */
data class DayColumnMetrics(val width: Dp, val height: Dp, val range: BookingTimeRange)

/** A booking placed on a day column. */
data class BoardBooking(val booking: MasterDayBooking)

/** What a day column draws: bookings, breaks and free windows, each from a start minute. */
sealed class BookingScheduleItem {
    abstract val startMinute: Int
    abstract val durationMinutes: Int

    data class Booking(
        val entry: BoardBooking,
        override val startMinute: Int,
        override val durationMinutes: Int,
        val status: BookingStatus,
    ) : BookingScheduleItem()

    data class Break(val label: String, override val startMinute: Int, override val durationMinutes: Int) : BookingScheduleItem()

    data class FreeSlot(override val startMinute: Int, override val durationMinutes: Int) : BookingScheduleItem()
}

fun bookingEntries(day: MasterDay, today: String, nowMinute: Int): List<BoardBooking> =
    day.bookings.sortedBy { it.startMinute }.map { BoardBooking(it) }

fun bookingStatus(day: MasterDay, booking: MasterDayBooking, today: String, nowMinute: Int): BookingStatus =
    when (booking.status) {
        "PENDING" -> BookingStatus.PendingRequest
        "COMPLETED" -> BookingStatus.Completed
        "CANCELED", "NO_SHOW" -> BookingStatus.Cancelled
        else -> BookingStatus.UpcomingConfirmed
    }

/** Today and later; with today unknown every date counts. */
fun isUpcomingDate(date: String, today: String): Boolean = today.isEmpty() || date >= today

fun isNotBefore(date: String, other: String): Boolean = date >= other

/** A booking block: time, client and service; a tap opens the booking. */
@Composable
fun drawBookingBlock(
    item: BookingScheduleItem.Booking,
    compact: Boolean,
    height: Dp,
    modifier: Modifier,
    onClick: ((String) -> Unit)?,
) {
    val colors = MaterialTheme.colorScheme
    val booking = item.entry.booking
    // No status draws a border on this board.
    val (container, content) = when (item.status) {
        BookingStatus.UpcomingConfirmed -> BoardBookingVisuals(colors.primaryContainer, colors.onPrimaryContainer, null)
        BookingStatus.PendingRequest -> BoardBookingVisuals(colors.errorContainer, colors.onErrorContainer, null)
        BookingStatus.Cancelled -> BoardBookingVisuals(colors.surfaceVariant, colors.onSurfaceVariant, null)
        BookingStatus.Completed -> BoardBookingVisuals(colors.secondaryContainer, colors.onSecondaryContainer, null)
    }
    Column(
        modifier = modifier
            .background(container)
            .clickable(enabled = onClick != null) { onClick?.invoke(booking.id) }
            .padding(horizontal = 6.dp, vertical = 2.dp),
    ) {
        val lines = listOfNotNull(
            formatTimeRange(item.startMinute, item.durationMinutes),
            booking.clientName?.takeIf { it.isNotBlank() },
            booking.serviceName?.takeIf { it.isNotBlank() && !compact },
        )
        // Lines that don't fit the block's height are left out.
        lines.take(((height.value - 4) / 16).toInt().coerceAtLeast(1)).forEachIndexed { index, line ->
            Text(
                text = line,
                color = content,
                fontWeight = if (index == 1) FontWeight.SemiBold else FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}

fun formatMinute(minute: Int): String = String.format(Locale.US, "%02d:%02d", minute / 60, minute % 60)

fun formatTimeRange(startMinute: Int, durationMinutes: Int): String =
    "${formatMinute(startMinute)}–${formatMinute(startMinute + durationMinutes)}"

private val shortDayNames = listOf("Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс")

val monthNames = listOf(
    "Январь", "Февраль", "Март", "Апрель", "Май", "Июнь",
    "Июль", "Август", "Сентябрь", "Октябрь", "Ноябрь", "Декабрь",
)

/** "yyyy-MM-dd" as a calendar at midnight; a date that doesn't parse gives today. */
fun parseCalendar(date: String): Calendar {
    val calendar = Calendar.getInstance()
    val parts = date.split("-").mapNotNull { it.toIntOrNull() }
    if (parts.size == 3) calendar.set(parts[0], parts[1] - 1, parts[2])
    calendar.set(Calendar.HOUR_OF_DAY, 0)
    calendar.set(Calendar.MINUTE, 0)
    calendar.set(Calendar.SECOND, 0)
    calendar.set(Calendar.MILLISECOND, 0)
    return calendar
}

fun parseDate(date: String): Calendar = parseCalendar(date)

fun formatDate(calendar: Calendar): String = String.format(
    Locale.US, "%04d-%02d-%02d",
    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
)

fun todayDate(): String = formatDate(Calendar.getInstance())

fun currentMinuteOfDay(): Int = Calendar.getInstance().let { it.get(Calendar.HOUR_OF_DAY) * 60 + it.get(Calendar.MINUTE) }

/** The Monday of the date's week. */
fun weekStartDate(date: String): String {
    val calendar = parseCalendar(date)
    val fromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7
    calendar.add(Calendar.DAY_OF_MONTH, -fromMonday)
    return formatDate(calendar)
}

/** The seven dates of the week starting on [weekStart]. */
fun weekDates(weekStart: String): List<String> {
    val calendar = parseCalendar(weekStart)
    return List(7) { index ->
        if (index > 0) calendar.add(Calendar.DAY_OF_MONTH, 1)
        formatDate(calendar)
    }
}

fun addWeeks(weeks: Int, date: String): String =
    formatDate(parseCalendar(date).apply { add(Calendar.DAY_OF_MONTH, weeks * 7) })

fun dayOfMonth(date: String): Int = parseCalendar(date).get(Calendar.DAY_OF_MONTH)

fun shortDayName(date: String): String = shortDayNames[(parseCalendar(date).get(Calendar.DAY_OF_WEEK) + 5) % 7]

fun shortDate(date: String): String = parseCalendar(date).let {
    String.format(Locale.US, "%02d.%02d", it.get(Calendar.DAY_OF_MONTH), it.get(Calendar.MONTH) + 1)
}

/** Russian plural form for [count]: 1 запись, 2 записи, 5 записей. */
fun pluralRu(count: Int, one: String, few: String, many: String): String {
    val mod100 = count % 100
    val mod10 = count % 10
    return when {
        mod100 in 11..14 -> many
        mod10 == 1 -> one
        mod10 in 2..4 -> few
        else -> many
    }
}

fun bookingErrorMessage(error: ErrorInfo): String = error.message

/** The board's days: the selected date and, on the three-day board, the two after it. */
fun MasterJournalUiState.boardSchedule(): MasterJournalUiState =
    copy(days = days.filter { it.date >= selectedDate }.sortedBy { it.date }.take(if (boardDays >= 3) 3 else 1))
