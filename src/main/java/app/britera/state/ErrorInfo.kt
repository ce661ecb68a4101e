package app.britera.state

/**
 * Sealed: the cases below, [Conflict] and [Validation] are every error a [Failure] can carry, so a
 * `when` over them needs no else. message is a general text; screens pick their own wording.
 */
public sealed interface ErrorInfo {
    public val message: String
        get() = when (this) {
            OfflineError, NoNetworkError -> "Нет связи. Проверьте подключение и повторите."
            SessionExpiredError -> "Сессия истекла. Войдите снова."
            NoAccessError -> "Нет доступа к этому действию."
            BookingErrorDefaults -> "Не удалось найти данные. Вернитесь и попробуйте снова."
            is Validation -> "Проверьте заполненные данные."
            is Conflict -> "Не удалось выполнить действие. Повторите попытку."
            is RateLimitError -> "Слишком много попыток. Повторите через $retryAfterSeconds с."
            is ServiceUnavailableError -> "Сервис временно недоступен. Повторите попытку."
            is AttachmentError -> "Что-то пошло не так. Повторите попытку."
        }
}

/** The request timed out or the connection broke (HTTP 408 or an IOException). */
public data object OfflineError : ErrorInfo

/** The host could not be reached (unknown host or refused connection). */
public data object NoNetworkError : ErrorInfo

/** HTTP 401: the session is no longer valid. */
public data object SessionExpiredError : ErrorInfo

/** HTTP 403. */
public data object NoAccessError : ErrorInfo

/** HTTP 404, or a record that is missing; defaultError is this same case. */
public data object BookingErrorDefaults : ErrorInfo {
    public val defaultError: ErrorInfo get() = this
}

/** The not-found case under the name the HTTP mapper uses. */
public typealias NotFoundError = BookingErrorDefaults

/** HTTP 429; the wait comes from Retry-After. */
public data class RateLimitError(public val retryAfterSeconds: Long) : ErrorInfo

/** HTTP 5xx; requestId is the server's id of the failed request, when it sent one. */
public data class ServiceUnavailableError(public val requestId: String?) : ErrorInfo

/** Any other failure, named by a short code ("http_400", "malformed_response", ...). */
public data class AttachmentError(public val code: String?) : ErrorInfo
