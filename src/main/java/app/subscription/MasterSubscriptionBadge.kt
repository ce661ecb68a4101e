package app.subscription

/** Бейдж статуса подписки: текст и тон. */
data class MasterSubscriptionBadge(val label: String, val tone: EventSeverity)
