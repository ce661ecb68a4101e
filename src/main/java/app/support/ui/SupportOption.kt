package app.support.ui

/**
 * The topics of a new ticket, in the order the form lists them: [code] goes to the server as the
 * ticket's category, [title] as its subject.
 */
enum class SupportOption(val code: String, val title: String, val subtitle: String) {
    BOOKING("booking", "Запись", "Отмена, перенос, мастер не пришёл"),
    MASTER("master", "Мастер", "Качество услуги, поведение"),
    ACCOUNT("account", "Вход и аккаунт", "Код не приходит, новое устройство"),
    APP("app", "Приложение", "Ошибки и уведомления"),
    OTHER("other", "Другое", "Всё остальное");

    val label: String get() = title
}

/** The dialog open over a ticket: none, the reply composer, closing, rating. */
enum class ActionKind { NONE, COMPOSER, CLOSE, RATE }
