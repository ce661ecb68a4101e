package app.cache2

/**
 * One queued outbox row. All times are epoch milliseconds, and only lastError may be null.
 */
data class OutboxOperationEntity(
    val id: String,
    val accountId: String,
    val type: String,
    val payload: String,
    val idempotencyKey: String,
    val clientUuid: String,
    val status: String,
    val attempts: Int,
    val createdAtEpochMillis: Long,
    val nextAttemptAtEpochMillis: Long,
    val lastError: String?,
    val updatedAtEpochMillis: Long,
)
