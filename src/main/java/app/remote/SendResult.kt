package app.remote

/**
 * Outcome of one outbox batch: entries handled, entries still queued, and whether any entry got a
 * later retry time. The batch counts as completed when nothing was rescheduled.
 */
data class SendResult(val processed: Int, val pending: Int, val rescheduled: Boolean) {
    val completed: Boolean get() = !rescheduled
}
