package app.outbox

/**
 * One queued outbox operation as the repository and the dispatcher see it. sessionToken is the
 * account the operation was queued for; times are epoch milliseconds.
 */
data class SessionContext(
    val id: String,
    val sessionToken: String,
    val type: String,
    val payload: String,
    val idempotencyKey: String,
    val traceId: String,
    val status: OutboxStatus,
    val attempts: Int,
    val createdAt: Long,
    val nextAttemptAt: Long,
    val lastError: String?,
    val updatedAt: Long,
)
