/*
 * Stateless helpers that turn chat data and errors into Russian display text and convert between
 * date strings and Date values. Error info is mapped to a user message. Threads and attachments
 * fall back to fixed labels when their names are blank. Dates are parsed against an ordered list
 * of patterns, and each call builds its own SimpleDateFormat instances.
 */
package app.chat

import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.ServiceUnavailableError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import com.fenveza.core.model.ChatAttachment
import com.fenveza.core.model.ChatThread
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object ChatUtils {
    /**
     * parseDate tries these in order: an offset with whole seconds, an offset with milliseconds,
     * then a local time with a space separator.
     */
    val DATE_FORMATS = listOf(
        "yyyy-MM-dd'T'HH:mm:ssXXX",
        "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
        "yyyy-MM-dd HH:mm:ss",
    )

    val RU_LOCALE: Locale = Locale.forLanguageTag("ru")

    fun attachmentLabel(att: ChatAttachment): String {
        val name = att.name.trim()
        // A whitespace-only name counts as missing, so the image-or-file label is used instead.
        if (name.isNotEmpty()) return name
        return if (att.isImage) "Изображение" else "Файл"
    }

    fun errorMessage(error: ErrorInfo): String {
        return when (error) {
            NoNetworkError, OfflineError ->
                "Нет связи. Проверьте подключение и повторите."

            SessionExpiredError ->
                "Сессия истекла. Войдите снова."

            NoAccessError ->
                "Нет доступа к переписке."

            BookingErrorDefaults ->
                "Переписка не найдена."

            is Validation -> {
                // The first non-blank field message, in the map's iteration order, becomes the
                // hint.
                val hint = error.fields.values.firstOrNull { it.isNotBlank() }
                hint ?: "Проверьте данные и повторите."
            }

            is Conflict -> {
                val normalized = error.reason.trim().lowercase()
                // The reason is matched ignoring case and surrounding spaces, so " Conflict "
                // takes the first branch.
                if (normalized == "conflict") {
                    "Слишком много файлов без сообщения. Отправьте сообщение с файлом."
                } else {
                    "Действие невозможно в текущем состоянии. Попробуйте ещё раз."
                }
            }

            is RateLimitError ->
                "Слишком много запросов. Попробуйте через минуту."

            is ServiceUnavailableError ->
                "Сервис временно недоступен. Попробуйте позже."

            else ->
                "Не удалось загрузить. Проверьте связь и повторите."
        }
    }

    // Picks the numerically larger value; a non-numeric first value yields to any second one.
    fun latestValue(old: String?, new: String?): String? {
        // Example: old "5" and new "12" give "12"; old "7" and new "x" keep "7"; old null and new
        // null give null.
        val oldInt = old?.toLongOrNull()
        val newInt = new?.toLongOrNull()
        if (oldInt == null) return new ?: old
        if (newInt == null) return old
        return if (newInt > oldInt) new else old
    }

    fun threadTitle(thread: ChatThread): String {
        val peerName = thread.peer?.displayName?.trim().orEmpty()
        if (peerName.isNotEmpty()) return peerName
        return if (thread.kind == "support") "Поддержка" else "Чат"
    }

    fun formatDayKey(date: Date): String {
        // Locale.US keeps the digits ASCII, and two dates on the same calendar day in the default
        // time zone produce the same key.
        return SimpleDateFormat("yyyyMMdd", Locale.US).format(date)
    }

    // The year is shown only when it differs from the reference date; abbreviation dots are dropped.
    fun formatDate(date: Date, now: Date): String {
        val isSameYear =
            SimpleDateFormat("yyyy", Locale.US).format(date) ==
                SimpleDateFormat("yyyy", Locale.US).format(now)
        val pattern = if (isSameYear) "d MMM" else "d MMM yyyy"
        return SimpleDateFormat(pattern, RU_LOCALE).format(date).replace(".", "")
    }

    fun parseDate(raw: String): Date? {
        // Each attempt is non-lenient, so out-of-range fields fail. A thrown ParseException is
        // caught and the next pattern is tried, and the result is null when none match.
        if (raw.isBlank()) return null
        return DATE_FORMATS.firstNotNullOfOrNull { pattern ->
            runCatching {
                SimpleDateFormat(pattern, Locale.US).apply {
                    isLenient = false
                    timeZone = TimeZone.getDefault()
                }.parse(raw)
            }.getOrNull()
        }
    }

    fun formatTime(date: Date): String {
        // HH gives a 24-hour clock.
        return SimpleDateFormat("HH:mm", RU_LOCALE).format(date)
    }
}
