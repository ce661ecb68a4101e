package app.subscription

/** Тон плашки и бейджа подписки. */
enum class EventSeverity { SUCCESS, WARNING, ERROR, NEUTRAL }
