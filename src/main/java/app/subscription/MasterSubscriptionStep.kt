package app.subscription

/** Шаг экрана подписки: обзор, подтверждение оплаты, оплата прошла. */
enum class MasterSubscriptionStep { OVERVIEW, PAY, SUCCESS }
