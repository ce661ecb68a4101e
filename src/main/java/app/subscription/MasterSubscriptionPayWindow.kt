package app.subscription

/** Окно оплаты: даты from/until, отформатированные по-русски. */
data class MasterSubscriptionPayWindow(val from: String, val until: String)
