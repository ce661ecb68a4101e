/*
 * Turns raw booking values into Russian display text: prices, durations, clock times, date labels,
 * day strings for a time zone and error messages. Date helpers share the UTC parsing in parseDate,
 * and formatDateRange reuses formatTime.
 */
package booking

import com.fenveza.core.model.BookingQuoteWork
import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError as NoAccess
import app.britera.state.NoNetworkError as NoNetwork
import app.britera.state.OfflineError as Offline
import app.britera.state.SessionExpiredError as SessionExpired
import app.britera.state.Validation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

internal object BookingFormat {
    /**
     * Groups thousands with spaces, for example 12345 becomes "12,345", then "12 345 ₽".
     */
    fun formatPrice(value: Int): String = "%,d".format(Locale.US, value).replace(',', ' ') + " ₽"

    /**
     * Zero or negative minutes give an empty string instead of "0 минут".
     */
    fun formatDuration(minutes: Int): String {
        if (minutes <= 0) return ""
        val h = minutes / 60
        val m = minutes % 60
        return when {
            // When only one unit is present, the full word is inflected by pluralize: 45 gives "45
            // минут" and 120 gives "2 часа"; mixed values such as 90 fall through to "1 ч 30 мин".
            h == 0 -> "$m ${pluralize(m, "минута", "минуты", "минут")}"
            m == 0 -> "$h ${pluralize(h, "час", "часа", "часов")}"
            else -> "$h ч $m мин"
        }
    }

    fun formatTime(iso: String?): String {
        // Takes the HH:mm characters after the date and "T" of an ISO timestamp; any shorter input
        // gives an empty string.
        if (iso.isNullOrBlank() || iso.length < 16) return ""
        return iso.substring(11, 16)
    }

    fun formatDateRange(start: String?, end: String?): String {
        if (start.isNullOrBlank()) return ""
        val dateRaw = start.take(10)
        // A date that fails strict parsing falls back to its raw first ten characters.
        val date = parseDate(dateRaw)
        val dateLabel = if (date != null) {
            SimpleDateFormat("d MMMM", locale).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date)
        } else dateRaw
        val startTime = formatTime(start)
        val endTime = formatTime(end)
        // Without an end time, only the start is shown after the date.
        return if (endTime.isBlank()) "$dateLabel, $startTime" else "$dateLabel, $startTime–$endTime"
    }

    // The first argument is a time zone id; when it is blank a fixed GMT offset in minutes is used instead.
    fun formatDate(selectedDate: String?, defaultBookingOffsetMinutes: Int, offsetDays: Int): String {
        // Unrecognised ids make TimeZone.getTimeZone fall back to GMT.
        val timeZone = if (!selectedDate.isNullOrBlank()) {
            TimeZone.getTimeZone(selectedDate)
        } else {
            val sign = if (defaultBookingOffsetMinutes < 0) "-" else "+"
            val abs = kotlin.math.abs(defaultBookingOffsetMinutes)
            // For example, -150 minutes becomes "GMT-02:30".
            TimeZone.getTimeZone("GMT" + "%s%02d:%02d".format(Locale.US, sign, abs / 60, abs % 60))
        }
        val cal = Calendar.getInstance(timeZone)
        // Calendar adds days in that zone, so an offset of 1 gives the next local day.
        cal.add(Calendar.DATE, offsetDays)
        return SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { this.timeZone = timeZone }.format(cal.time)
    }

    /**
     * Known errors map to fixed texts; anything else returns the caller's message, which may be
     * null.
     */
    fun errorMessage(error: ErrorInfo?, message: String?): String? = when (error) {
        Offline -> "Нет связи. Проверьте подключение и повторите."
        NoNetwork -> "Нет связи. Проверьте подключение и повторите."
        SessionExpired -> "Сессия истекла. Войдите снова."
        NoAccess -> "Нет доступа к записи."
        is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные записи."
        is Conflict -> when (error.reason) {
            "slot_taken" -> "Время уже заняли. Выберите другое."
            "subscription_expired" -> "Мастер временно не принимает записи."
            else -> "Не удалось выполнить действие. Повторите попытку."
        }
        BookingErrorDefaults -> "Мастер больше не принимает записи."
        else -> message
    }

    /**
     * Declared inside the object, so callers need BookingFormat in scope to use this extension.
     */
    fun BookingQuoteWork.hasIncludedUnit(): Boolean =
        !includedUnit.isNullOrBlank() && includedUnit != "service"

    private fun pluralize(count: Int, one: String, few: String, many: String): String {
        val mod10 = count % 10
        val mod100 = count % 100
        return when {
            // Russian plural rules: 21 takes one, but 11 takes many because of the teens check.
            mod10 == 1 && mod100 != 11 -> one
            // 22 takes few, while 12 to 14 take many.
            mod10 in 2..4 && mod100 !in 12..14 -> few
            else -> many
        }
    }

    fun parseDate(value: String): java.util.Date? {
        // Non-lenient parsing rejects impossible days, and runCatching turns a parse failure into
        // null.
        if (value.length < 10) return null
        return runCatching {
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }.parse(value.take(10))
        }.getOrNull()
    }

    /**
     * Initialised when the object loads, before any formatting call can read it.
     */
    val locale = Locale.forLanguageTag("ru")
}
