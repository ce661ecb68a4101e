/*
 * Turns date strings from the support data into Date values and maps ErrorInfo values to short
 * Russian messages for the user. parseDate tries a fixed list of patterns in order and stops at
 * the first that parses. describeTicketError handles conflicts, validation and rate limits, then
 * falls back to describeLoadError for everything else.
 */
package app.support.ui

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation

object FaqFormatter {
    /**
     * Order matters: the two offset forms with a 'T' separator come first, and the space-separated
     * form without an offset comes last.
     */
    val dateFormats = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ss")
    val russianLocale: Locale = Locale.forLanguageTag("ru")

    /** Tries each pattern in turn and returns the first successful parse, or null. */
    fun parseDate(s: String?): Date? {
        if (s == null || s.isBlank()) {
            return null
        }
        dateFormats.forEach { pattern ->
            val result = runCatching {
                SimpleDateFormat(pattern, Locale.US).apply {
                    // Strict mode rejects out-of-range fields, such as month 13, instead of
                    // rolling them into the next year.
                    isLenient = false
                    // Only the last pattern has no offset, so only strings in that form are read
                    // in the device's time zone.
                    timeZone = TimeZone.getDefault()
                }.parse(s)
            }
            val date = result.getOrNull()
            if (date != null) {
                return date
            }
        }
        return null
    }

    /**
     * Errors are compared by identity, so only these exact objects get a specific message.
     */
    fun describeLoadError(error: ErrorInfo): String = when (error) {
        OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
        SessionExpiredError -> "Сессия истекла. Войдите снова."
        BookingErrorDefaults -> "Обращение не найдено. Обновите список."
        NoAccessError -> "Нет доступа к обращению."
        else -> "Не удалось загрузить. Проверьте связь и повторите."
    }

    fun describeTicketError(error: ErrorInfo): String {
        if (error is Conflict) {
            // Only the reason "ticket_exists" sends the user to the existing ticket; any other
            // conflict reason is treated as a stale screen that needs a refresh.
            return if (error.reason == "ticket_exists") {
                "По этой теме уже есть открытое обращение. Откройте его в «Мои обращения»."
            } else {
                "Обращение уже изменилось. Обновите экран и повторите."
            }
        }
        if (error is Validation) {
            // The first message in the map's iteration order is shown; an empty map falls back to
            // the generic check-the-text message.
            return error.fields.values.firstOrNull() ?: "Проверьте текст обращения."
        }
        if (error is RateLimitError) {
            return "Слишком много обращений. Попробуйте позже."
        }
        // Any error not handled above, including the connection and session errors, gets the
        // loading message.
        return describeLoadError(error)
    }
}
