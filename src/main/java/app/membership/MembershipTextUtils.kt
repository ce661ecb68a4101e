/*
 * Turns timestamps and error types into Russian text for the membership screen. formatDateTime
 * reformats an optional ISO offset date-time to the day.month.year, hour:minute pattern.
 * errorMessage maps ErrorInfo cases to fixed messages and refines conflicts by a reason code.
 */
package app.membership

import app.britera.state.AttachmentError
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
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

val dateTimeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy, HH:mm")

// Returns the trimmed input unchanged when it is not a valid ISO offset date-time.
fun formatDateTime(isoValue: String?): String? {
    // Null, empty or whitespace-only input returns null before any parsing; for example "  " gives
    // null.
    val raw = isoValue?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    // A parse failure is caught and the trimmed input is returned, so an unparsable value like "
    // soon " comes back as "soon".
    return runCatching { OffsetDateTime.parse(raw) }
        .getOrNull()?.format(dateTimeFormatter) ?: raw
}

/**
 * Conflict reasons are trimmed and lowercased before matching, so " Already_Master " still hits
 * the already_master message; unknown reasons get the generic retry text, and rate limits include
 * retryAfterSeconds.
 */
fun errorMessage(error: ErrorInfo): String = when (error) {
    OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    SessionExpiredError -> "Сессия истекла. Войдите снова."
    NoAccessError -> "Нет доступа к этому действию."
    BookingErrorDefaults -> "Заявка не найдена."
    is Validation -> "Проверьте заполненные данные."
    is Conflict -> when (error.reason.trim().lowercase()) {
        "membership_pending" -> "Заявка уже на проверке."
        "already_master" -> "Вы уже мастер. Кабинет доступен в режиме мастера."
        "already_decided" -> "Заявка уже рассмотрена модератором."
        else -> "Не удалось выполнить действие. Повторите попытку."
    }
    is RateLimitError -> "Слишком много попыток. Повторите через ${error.retryAfterSeconds} с."
    is ServiceUnavailableError -> "Сервис временно недоступен. Повторите попытку."
    is AttachmentError -> "Не удалось выполнить действие. Повторите попытку."
}
