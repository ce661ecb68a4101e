/*
 * Runs one OutboxRepository call as a suspend function chosen by kind: 0 counts pending items, 1
 * clears the outbox, and any other kind processes the queue.
 */
package app.remote

class FetchSuspendLambda(
    private val outbox: OutboxRepository,
    private val kind: Int,
) {
    suspend operator fun invoke(): Any? =
        when (kind) {
            0 -> outbox.countPending()
            1 -> {
                outbox.clearOutbox()
                Unit
            }
            else -> outbox.processQueue()
        }
}
