/*
 * Formatting and parsing helpers for schedule screens: minutes of day to and from HH:MM text,
 * weekday numbers to short names and summaries, plural forms for day counts, strict date parsing
 * and error-to-message mapping.
 */
package app.schedule

import app.britera.state.ErrorInfo
import app.britera.state.OfflineError
import app.britera.state.NoNetworkError
import app.britera.state.SessionExpiredError
import app.britera.state.NoAccessError
import app.britera.state.Validation
import app.britera.state.Conflict
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

val WEEKDAY_NAMES = listOf("Пн", "Вт", "Ср", "Чт", "Пт", "Сб", "Вс")

/**
 * Splits minutes of day into hours and minutes, e.g. 545 gives 09:05.
 */
fun Int.formatMinutes(): String = "%02d:%02d".format(Locale.US, this / 60, this % 60)

/**
 * Needs exactly two colon-separated numbers with hour 0..23 and minute 0..59; "9:05" gives 545,
 * while "24:00" or "9" gives null.
 */
fun String.parseTime(): Int? { val p = split(':'); if (p.size != 2) return null; val h = p[0].toIntOrNull() ?: return null; val m = p[1].toIntOrNull() ?: return null; return if (h in 0..23 && m in 0..59) h * 60 + m else null }

/**
 * Validation shows its first field message; unlisted error types return fallback, which may itself
 * be null.
 */
fun toMessage(error: ErrorInfo, fallback: String?): String? = when (error) {
    OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    SessionExpiredError -> "Сессия истекла. Войдите снова."
    NoAccessError -> "Нет доступа к расписанию мастера."
    is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные."
    is Conflict -> "Есть записи в выбранное время. Проверьте настройки."
    else -> fallback
}

/**
 * The last two digits decide first, so 11..14, 111 and 112 all take the third form, while 21 takes
 * the first and 3 the second.
 */
fun dayWord(n: Int): String {
    val m100 = n % 100
    val m10 = n % 10
    return when {
        m100 in 11..14 -> "дней"
        m10 == 1 -> "день"
        m10 in 2..4 -> "дня"
        else -> "дней"
    }
}

fun Int.weekdayName(): String = WEEKDAY_NAMES.getOrElse(this - 1) { "" }

/**
 * Duplicates are dropped; three or more consecutive days become a dashed range, e.g. [3,1,2] gives
 * Monday–Wednesday, while [1,2] or [1,3,5] are listed with commas.
 */
fun weekdaysSummary(weekdays: List<Int>): String {
    val sorted = weekdays.toSet().sorted()
    if (sorted.isEmpty()) return ""; if (sorted.size == 7) return "Ежедневно"
    val contiguous = sorted == (sorted.first()..sorted.last()).toList()
    return if (contiguous && sorted.size >= 3) "${sorted.first().weekdayName()}–${sorted.last().weekdayName()}"
    else sorted.joinToString(", ") { it.weekdayName() }
}

/**
 * Null, blank or unparsable text yields null; strict mode rejects values such as month 13.
 */
fun String?.parseDate(): Date? = this?.takeIf { it.isNotBlank() }
    ?.let { runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
        timeZone = TimeZone.getTimeZone("UTC"); isLenient = false
    }.parse(it) }.getOrNull() }
