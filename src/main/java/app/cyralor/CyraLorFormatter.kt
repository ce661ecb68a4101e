/*
 * Turns raw numbers and yyyy-MM-dd strings into Russian display text: chart axis labels,
 * durations, ruble amounts and plural noun forms. Dates are parsed and read in UTC, so labels do
 * not shift with the device time zone. Any date that cannot be parsed yields an empty label
 * instead of an exception.
 */
package app.cyralor

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.max

private val utcZone: TimeZone = TimeZone.getTimeZone("UTC")

/** Day of month in UTC; `""` on failure. */
private fun formatDayOfMonth(date: Date): String = runCatching {
    SimpleDateFormat("d", Locale.forLanguageTag("ru")).apply { timeZone = utcZone }.format(date)
}.getOrDefault("")

/** Groups the digits in threes from the right, separated by spaces. */
private fun formatDigits(n: Int): String = n.toString().reversed().chunked(3).joinToString(" ").reversed()

internal fun formatChartLabel(date: String, period: CyraLorPeriod, index: Int, count: Int): String = when (period) {
    // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes weekdayShortNames, which starts
    // with Вс.
    CyraLorPeriod.WEEK -> parseIsoDate(date)?.let { weekdayShortNames.getOrNull(Calendar.getInstance(utcZone, Locale.US).apply { time = it }.get(Calendar.DAY_OF_WEEK) - 1) }.orEmpty()

    // Only the first point, the last point and every fifth index get a day number, e.g. with count
    // 31 that is indexes 0, 5, 10 up to 30, and all the others are blank.
    CyraLorPeriod.MONTH -> if (index == 0 || index == count - 1 || index % 5 == 0)
        (parseIsoDate(date)?.let { formatDayOfMonth(it) }.orEmpty())
    else ""
}

internal fun formatDuration(minutes: Int): String {
    // Negative minutes clamp to zero, e.g. 125 gives 2 ч 5 мин, 60 gives 1 ч and 0 gives 0 мин.
    val total = minutes.coerceAtLeast(0)
    val hours = total / 60
    val mins = total % 60
    return when {
        hours == 0 -> "$mins мин"
        mins == 0 -> "$hours ч"
        else -> "$hours ч $mins мин"
    }
}

internal fun formatRubles(kopeks: Int): String = "${formatDigits(max(0, kopeks))} ₽"

internal fun formatPrice(kopeks: Int): String {
    val total = max(0, kopeks)
    val whole = total / 100
    val fraction = total % 100
    // For example, 123450 gives 1 234,50 ₽, while 100000 has no fraction and goes through
    // formatRubles as 1 000 ₽.
    return if (fraction == 0) formatRubles(whole) else "${formatDigits(whole)},${fraction.toString().padStart(2, '0')} ₽"
}

internal fun pluralize(number: Int, v1: String, v2: String, v5: String): String {
    val mod100 = number % 100
    val mod10 = number % 10
    return when {
        // 11 to 14 take v5 whatever the last digit, so 11 gives v5 but 21 gives v1 and 22 gives
        // v2; negative numbers have negative remainders and so fall to v5.
        mod100 in 11..14 -> v5
        mod10 == 1 -> v1
        mod10 in 2..4 -> v2
        else -> v5
    }
}

/** Parses a strict `yyyy-MM-dd` date in UTC; `null` if it is malformed. */
private fun parseIsoDate(value: String): Date? {
    // Checking the length first rejects strings with extra text, which parse would otherwise
    // accept by reading only a valid prefix.
    if (value.length != 10) return null
    return runCatching {
        SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = utcZone
            isLenient = false
        }.parse(value)
    }.getOrNull()
}

private val weekdayShortNames = listOf("Вс", "Пн", "Вт", "Ср", "Чт", "Пт", "Сб")

internal val monthNames = listOf(
    "января", "февраля", "марта", "апреля", "мая", "июня",
    "июля", "августа", "сентября", "октября", "ноября", "декабря"
)
