/*
 * Maps notification filters and error kinds to fixed Russian UI text. It also declares a Russian
 * locale and a list of accepted timestamp patterns, which are used elsewhere.
 */
package notifications

import app.britera.state.ErrorInfo
import app.britera.state.NoAccessError
import app.britera.state.OfflineError
import app.britera.state.NoNetworkError
import app.britera.state.SessionExpiredError
import java.util.Locale

// Accepted timestamp patterns
val dateFormats = listOf("yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd HH:mm:ss")

val ruLocale: Locale = Locale.forLanguageTag("ru")

/**
 * The when has no else branch, so it must stay exhaustive over NotificationFilter. A new enum
 * entry will not compile until it gets a label here.
 */
fun filterLabel(filter: NotificationFilter): String = when (filter) { NotificationFilter.ALL -> "Все"; NotificationFilter.BOOKINGS -> "Записи"; NotificationFilter.SYSTEM -> "Система" }

/**
 * Offline and no-network errors share one message. Any ErrorInfo not matched here falls to the
 * generic load-failure text.
 */
fun errorMessage(error: ErrorInfo): String = when (error) { OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."; SessionExpiredError -> "Сессия истекла. Войдите снова."; NoAccessError -> "Нет доступа к действию. Проверьте роль и права аккаунта."; else -> "Не удалось загрузить. Проверьте связь и повторите." }
