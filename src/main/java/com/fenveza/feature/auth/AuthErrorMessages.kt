/*
 * Maps every ErrorInfo variant to a short Russian message for the auth screens. It also holds the
 * fixed list of reasons a user can give when asking for account recovery. errorMessage is a when
 * expression with no else branch at the top level, so any new ErrorInfo variant needs its own
 * branch here.
 */
package com.fenveza.feature.auth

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

/**
 * Reason labels are kept in the order declared here. The last entry serves as the catch-all
 * choice.
 */
val recoveryReasons = listOf(
    "Не приходит пуш",
    "Потерял доступ к устройству",
    "Сменил номер телефона",
    "Другое",
)

/**
 * Singleton errors are matched by equality and the other errors by type. Validation shows the
 * first message in the fields map's iteration order, or a generic prompt if the map is empty.
 * Conflict switches on its reason string: several reasons share one neutral text, and any unknown
 * reason gets a generic message. RateLimitError puts retryAfterSeconds into the text, so 30 gives
 * "… через 30 с.".
 */
fun ErrorInfo.errorMessage(): String = when (this) {
    NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
    // OfflineError uses the same text as ServiceUnavailableError.
    OfflineError -> "Сервис временно недоступен. Повторите попытку."
    SessionExpiredError -> "Не удалось подтвердить вход. Начните заново."
    NoAccessError -> "Действие недоступно. Обратитесь в поддержку."
    BookingErrorDefaults -> "Запрос не найден или истёк. Начните заново."
    is Validation -> fields.values.firstOrNull() ?: "Проверьте введённые данные."
    is Conflict -> when (reason) {
        "phone_taken" -> "Не удалось выполнить действие. Проверьте данные и повторите попытку."
        "email_not_verified" -> "Почта не подтверждена. Выберите другой способ входа."
        "challenge_expired" -> "Время подтверждения истекло. Начните вход заново."
        "recovery_required" -> "Не удалось выполнить действие. Проверьте данные и повторите попытку."
        "recovery_exists" -> "Заявка на этот номер уже создана. Посмотрите её статус или напишите в поддержку."
        "recovery_pending" -> "Заявка ещё ждёт решения администратора. Обновите статус."
        "recovery_decided" -> "По заявке уже принято решение. Обновите статус."
        "recovery_claimed" -> "Доступ по этой заявке уже получен."
        "recovery_expired" -> "Срок заявки истёк. Создайте новую заявку."
        "recovery_rejected" -> "Заявка отклонена администратором. Можно создать новую."
        "recovery_device_mismatch" -> "Заявка создана на другом устройстве."
        "account_blocked" -> "Не удалось выполнить действие. Проверьте данные и повторите попытку."
        "login_denied" -> "Вход отклонён на доверенном устройстве."
        else -> "Запрос больше не актуален. Повторите действие."
    }
    is RateLimitError -> "Слишком много попыток. Повторите через ${retryAfterSeconds} с."
    is ServiceUnavailableError -> "Сервис временно недоступен. Повторите попытку."
    is AttachmentError -> "Что-то пошло не так. Повторите попытку."
}
