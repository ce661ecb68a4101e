package app.remote

/** The outbox count a logout starts with (OutboxWorker2.countPending). */
sealed interface StatusBadgeLambda

/** Nothing is waiting in the outbox. */
object NoState : StatusBadgeLambda
