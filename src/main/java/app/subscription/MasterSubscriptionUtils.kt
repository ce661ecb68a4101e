/*
 * Turns subscription data into Russian display text: backend dates become «d MMMM», day counts get
 * the right noun form, errors map to user messages, and the payment window is computed from the
 * current end date and period length.
 */
package app.subscription

import app.britera.state.BookingErrorDefaults
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.ServiceUnavailableError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import com.fenveza.core.model.MasterSubscriptionState
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

private val utcTimeZone: TimeZone = TimeZone.getTimeZone("UTC")

/** Дата бэка (yyyy-MM-dd…) как «d MMMM» по-русски; пустая строка, если дату не разобрать. */
internal fun formatRussianDate(date: String): String {
    // Blank input returns "" without parsing; a parse failure is caught by runCatching and also
    // yields "".
    if (date.isBlank()) return ""
    return runCatching {
        // take(10) keeps only the yyyy-MM-dd prefix, so values that carry a time part still parse.
        SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date.take(10))
    }.getOrNull()?.let { SimpleDateFormat("d MMMM", Locale.forLanguageTag("ru")).format(it) } ?: ""
}

internal fun pluralizeDays(n: Int): String {
    // The 11..14 check must come first, because it overrides the last digit: 11 gives «дней», 21
    // «день», 22 «дня», 25 «дней», and 112 «дней». Negative n yields negative remainders and falls
    // to «дней».
    val word = when {
        n % 100 in 11..14 -> "дней"
        n % 10 == 1 -> "день"
        n % 10 in 2..4 -> "дня"
        else -> "дней"
    }
    return "$n $word"
}

internal fun errorMessage(error: ErrorInfo): String = when (error) {
    OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    SessionExpiredError -> "Сессия истекла. Войдите снова."
    NoAccessError -> "Оплата подписки отключена администратором."
    BookingErrorDefaults -> "Подписка недоступна для этого профиля."
    is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные оплаты."
    is ServiceUnavailableError -> "Сервис подписки временно недоступен. Повторите позже."
    is RateLimitError -> "Слишком много попыток. Повторите через минуту."
    else -> "Не удалось загрузить подписку. Повторите попытку."
}

/** Окно оплаты: from = until, если until >= today, иначе today; until = from + periodDays. */
internal fun payWindow(state: MasterSubscriptionState, today: String): MasterSubscriptionPayWindow {
    // ISO dates compare correctly as strings, so an end date on or after today extends from that
    // date; a past or null one starts from today.
    val currentUntil = state.until?.takeIf { it >= today }
    val from = currentUntil ?: today
    // Zero or negative periods become 1, so the window always spans at least one day.
    val days = state.periodDays.coerceAtLeast(1)
    // Example: from = today with 30 period days gives until = today plus 30. If from cannot be
    // parsed, until falls back to from.
    val until = runCatching {
        val cal = Calendar.getInstance()
        cal.time = SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(from.take(10))
        cal.add(Calendar.DATE, days)
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(cal.time)
    }.getOrNull() ?: from
    return MasterSubscriptionPayWindow(from = formatRussianDate(from), until = formatRussianDate(until))
}

/** ru-форматирование + ₽. */
internal fun formatRubles(amount: Double): String = "${NumberFormat.getNumberInstance(Locale.forLanguageTag("ru")).apply {
    maximumFractionDigits = 2; minimumFractionDigits = 0
}.format(amount)} ₽"

/** Current UTC date (ISO yyyy-MM-dd) — always UTC regardless of device timezone. */
internal fun currentUtcDate(): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = utcTimeZone }.format(System.currentTimeMillis())
