/*
 * Formats booking data into Russian display strings: day labels relative to today, time ranges,
 * subtitles, prices, durations and user-facing error messages. Start and end values are read as
 * text, with the first ten characters as the yyyy-MM-dd date key and characters 11 to 15 as HH:mm,
 * so they must follow that fixed layout. Relative day labels use resolveTimeZone, which prefers an
 * IANA id and otherwise builds a GMT offset id. Day-month text is parsed and printed in UTC, so
 * the date key is never shifted.
 */
package app.bookings

import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import com.fenveza.core.model.BookingDetail
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object BookingFormatter {
    val russianLocale: Locale = Locale.forLanguageTag("ru")

    fun formatStartsAt(booking: BookingDetail): String {
        val value = booking.startsAt.orEmpty()
        if (value.length < 10) return ""
        // With no timezone on the booking, the offset is 0 and there is no IANA id, so the zone
        // becomes GMT+00:00.
        val timezone = resolveTimeZone(booking.timezone?.offsetMinutes ?: 0, booking.timezone?.iana)
        // Today and tomorrow are computed in the booking's zone, so the labels follow that zone's
        // calendar rather than the device's.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { this.timeZone = timezone }
            .format(Calendar.getInstance(timezone).time)
        val tomorrowCalendar = Calendar.getInstance(timezone).apply { add(Calendar.DATE, 1) }
        val tomorrow = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { this.timeZone = timezone }
            .format(tomorrowCalendar.time)
        val dateKey = value.take(10)
        val day = when (dateKey) {
            today -> "Сегодня"
            tomorrow -> "Завтра"
            else -> formatDayMonth(dateKey)
        }
        // A value of 10 to 15 characters yields only the day label. Longer values get the HH:mm
        // slice appended after a comma.
        return if (value.length < 16) day else "$day, ${value.substring(11, 16)}"
    }

    fun formatTimeRange(booking: BookingDetail): String {
        val startsAt = booking.startsAt.orEmpty()
        if (startsAt.length < 16) return ""
        val endsAt = booking.endsAt.orEmpty()
        val datePart = startsAt.take(10)
        val day = formatDayMonth(datePart)
        val openTimeInt = startsAt.substring(11, 16)
        // If endsAt is too short to hold a time, the result is "day, HH:mm" with no range dash.
        val closeTimeStr = if (endsAt.length >= 16) endsAt.substring(11, 16) else ""
        return if (closeTimeStr.isBlank()) "$day, $openTimeInt"
        else "$day, $openTimeInt\u2013$closeTimeStr"
    }

    fun formatSubtitle(booking: BookingDetail): String {
        val parts = buildList {
            add(resolveTitle(booking))
            add(formatDuration(booking.durationMinutes))
        }.filter { it.isNotBlank() }
        return parts.joinToString(" \u00B7 ")
    }

    /**
     * The Locale.US grouping commas become spaces, so 1234567 gives "1 234 567 ₽".
     */
    fun formatPrice(amount: Int): String = java.lang.String.format(Locale.US, "%,d", amount).replace(',', ' ') + " \u20BD"

    fun formatDuration(minutes: Int): String {
        // Zero or negative durations give an empty string. For example, 45 gives "45 мин", 120
        // gives "2 часа" and 150 gives "2 ч 30 мин".
        if (minutes <= 0) return ""
        val hours = minutes / 60
        val mins = minutes % 60
        if (hours == 0) return "$mins мин"
        if (mins == 0) return "$hours ${hourWord(hours)}"
        return "$hours ч $mins мин"
    }

    fun resolveTitle(booking: BookingDetail): String =
        booking.serviceName.orEmpty().ifBlank { booking.items.firstOrNull()?.name.orEmpty() }

    /**
     * A null error falls through to the fallback. A Validation error shows its first field
     * message, or generic text when there are no fields.
     */
    fun errorMessage(error: ErrorInfo?, fallback: String): String = when (error) {
        OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
        SessionExpiredError -> "Сессия истекла. Войдите снова."
        NoAccessError -> "Нет доступа к записям."
        is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные."
        is Conflict -> "Запись уже изменилась. Обновите список."
        else -> fallback
    }

    // Russian plural form of the word "hour" for the given count
    private fun hourWord(hours: Int): String {
        val mod100 = hours % 100
        val mod10 = hours % 10
        // 11 to 14 always take "часов" whatever the last digit, so 12 gives "часов" but 22 gives
        // "часа".
        if (mod100 in 11..14) return "часов"
        return when (mod10) {
            1 -> "час"
            2, 3, 4 -> "часа"
            else -> "часов"
        }
    }

    fun formatDayMonth(dateKey: String): String {
        val parser = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        // An unparseable key is returned unchanged instead of failing.
        val date = runCatching { parser.parse(dateKey.take(10)) }.getOrNull() ?: return dateKey
        return SimpleDateFormat("d MMMM", russianLocale).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(date)
    }

    fun parseDate(value: String): Date? {
        if (value.length < 10) return null
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                // Strict parsing makes impossible dates such as month 13 return null instead of
                // rolling over.
                isLenient = false
            }.parse(value.take(10))
        }.getOrNull()
    }

    /**
     * A dayOffset of 0 gives today's key and 1 gives tomorrow's, both in the resolved zone.
     */
    fun formatDateOffset(iana: String?, offsetMinutes: Int, dayOffset: Int): String {
        val timezone = resolveTimeZone(offsetMinutes, iana)
        val calendar = Calendar.getInstance(timezone).apply { add(Calendar.DATE, dayOffset) }
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            this.timeZone = timezone
        }.format(calendar.time)
    }

    fun resolveTimeZone(offsetMinutes: Int, iana: String?): TimeZone {
        if (!iana.isNullOrBlank()) {
            return TimeZone.getTimeZone(iana)
        }
        val sign = if (offsetMinutes < 0) "-" else "+"
        val absOffset = kotlin.math.abs(offsetMinutes)
        val hours = absOffset / 60
        val minutes = absOffset % 60
        // For example, -330 gives "GMT-05:30" and 180 gives "GMT+03:00".
        val id = java.lang.String.format(Locale.US, "%s%02d:%02d", sign, hours, minutes)
        return TimeZone.getTimeZone("GMT$id")
    }
}
