/*
 * Turns client-card data and error values into Russian UI text. Error values map to messages by
 * identity or type, card ids resolve from a client, dates are reformatted, and visit counts become
 * pluralized labels that fall back to the formatted phone when there are no visits. The functions
 * keep no mutable state and can be called in any order.
 */
package app.clientcard

import com.fenveza.core.model.MasterClient
import app.britera.state.BookingErrorDefaults
import app.britera.state.Conflict
import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.NoNetworkError
import app.britera.state.OfflineError
import app.britera.state.RateLimitError
import app.britera.state.SessionExpiredError
import app.britera.state.Validation
import java.text.SimpleDateFormat
import java.util.Locale
import app.phone.formatPhone

/**
 * Matches the hyphenated 8-4-4-4-12 hex form in either letter case; callers use matches, so the
 * whole id must fit, not just a substring.
 */
val UUID_PATTERN = Regex("[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}")

fun cardErrorMessage(error: ErrorInfo): String = when {
    error == OfflineError || error == NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    error == SessionExpiredError -> "Сессия истекла. Войдите снова."
    error == NoAccessError -> "Нет доступа к карточке."
    error == BookingErrorDefaults -> "Карточка не найдена."
    // Shows the first field message of the Validation, or a generic hint when its fields map is
    // empty.
    error is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные."
    // Any conflict reason not listed falls to a generic refresh hint.
    error is Conflict -> when (error.reason) {
        "card_exists" -> "Карточка с таким телефоном уже существует."
        "card_archived" -> "Карточка в архиве."
        "notes_conflict" -> "В карточках разные заметки. Оставьте одну и повторите."
        "account_conflict" -> "Карточки связаны с разными аккаунтами."
        "already_linked" -> "Карточка уже связана с аккаунтом."
        "version_conflict" -> "Карточка уже изменена. Закройте и откройте её снова."
        else -> "Действие недоступно. Обновите данные."
    }
    error is RateLimitError -> "Слишком много попыток. Повторите позже."
    else -> "Не удалось выполнить действие. Повторите попытку."
}

// Falls back to the client id only when it looks like a card UUID.
fun resolveCardId(client: MasterClient): String? {
    val cardId = client.clientCardId
    if (cardId != null) return cardId
    val id = client.id
    return if (UUID_PATTERN.matches(id)) id else null
}

// Input that cannot be parsed is returned unchanged.
fun formatDate(input: String): String {
    // Formatters are built on each call, since SimpleDateFormat is not thread-safe.
    val fmtIn = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    val fmtOut = SimpleDateFormat("d MMMM", Locale.forLanguageTag("ru"))
    return runCatching {
        // A parse failure throws, which runCatching turns into the unchanged input.
        val date = fmtIn.parse(input) ?: return input
        fmtOut.format(date)
    }.getOrDefault(input)
}

fun visitsLabel(client: MasterClient): String {
    val count = client.visits
    // A client with zero visits shows the phone instead of a count.
    if (count == 0) return phoneLabel(client)
    val base = "$count ${pluralize(count, "визит", "визита", "визитов")}"
    // For example, 5 gives "5 визитов · постоянный" and 3 gives "3 визита".
    return if (count >= 5) "$base · постоянный" else base
}

fun phoneLabel(client: MasterClient): String = formatPhone(client.phone ?: "")

// Picks the Russian plural form for count.
fun pluralize(count: Int, one: String, few: String, many: String): String {
    val mod100 = count % 100
    val mod10 = count % 10
    return when {
        // Checked before the last digit, so 11 gives many while 21 gives one and 22 gives few.
        mod100 in 11..14 -> many
        mod10 == 1 -> one
        mod10 in 2..4 -> few
        else -> many
    }
}

/**
 * Same shape as cardErrorMessage, but worded for the client list, with no Conflict or rate-limit
 * cases.
 */
fun clientsErrorMessage(error: ErrorInfo): String = when {
    error == OfflineError || error == NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    error == SessionExpiredError -> "Сессия истекла. Войдите снова."
    error == NoAccessError -> "Нет доступа к клиентам мастера."
    error is Validation -> error.fields.values.firstOrNull() ?: "Проверьте данные."
    else -> "Не удалось загрузить клиентов. Повторите попытку."
}
