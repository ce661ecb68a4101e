package app.dispatch

import app.cache2.OutboxDatabaseHolder
import app.cache2.OutboxOperationEntity
import app.outbox.OutboxStatus
import app.outbox.SessionContext

/**
 * The outbox rows in outbox.db, as OutboxRepository reads and writes them. The token is the
 * account the rows belong to; the database opens on the first call.
 */
class ApiClient internal constructor(private val holder: OutboxDatabaseHolder) {

    // Rows of one type for the account, newest first.
    suspend fun fetchByType(token: String, type: String): List<SessionContext> =
        holder.awaitDatabase().loadOperationsByType(token, type).map { it.toContext() }

    // Deletes the row if it still has the given status.
    suspend fun deleteIfStatus(id: String, status: OutboxStatus) {
        holder.awaitDatabase().deleteOperationWithStatus(id, status.name)
    }

    suspend fun submit(entry: SessionContext) = holder.awaitDatabase().insertOperation(
        OutboxOperationEntity(
            entry.id, entry.sessionToken, entry.type, entry.payload, entry.idempotencyKey, entry.traceId,
            entry.status.name, entry.attempts, entry.createdAt, entry.nextAttemptAt, entry.lastError, entry.updatedAt,
        )
    )

    suspend fun deleteAll(token: String) = holder.awaitDatabase().deleteAccountOperations(token)

    suspend fun countPending(token: String): Int = holder.awaitDatabase().countOperations(token)

    suspend fun pruneBefore(cutoffEpochMillis: Long) = holder.awaitDatabase().deleteOperationsBefore(cutoffEpochMillis)

    suspend fun fetchDue(token: String, now: Long, limit: Int): List<SessionContext> =
        holder.awaitDatabase().loadDueOperations(token, now, limit).map { it.toContext() }

    suspend fun markDone(id: String) = holder.awaitDatabase().markOperationDone(id)

    suspend fun update(entry: SessionContext) {
        holder.awaitDatabase().updateOperationStatus(
            entry.id, entry.status.name, entry.attempts, entry.nextAttemptAt, entry.lastError, entry.updatedAt,
        )
    }

    // Looks the row up by its id.
    suspend fun findById(id: String): SessionContext? = holder.awaitDatabase().findOperation(id)?.toContext()

    // Puts the account's held rows back in the queue and returns how many there were.
    suspend fun requeueHeld(token: String, now: Long): Int = holder.awaitDatabase().requeueHeldOperations(token, now)

    suspend fun requeuePending(token: String, now: Long) = holder.awaitDatabase().requeuePendingOperations(token, now)

    suspend fun requeueBlocked(token: String, now: Long) = holder.awaitDatabase().requeueBlockedOperations(token, now)

    suspend fun countDue(token: String, now: Long): Int = holder.awaitDatabase().countDueOperations(token, now)

    // All of the account's rows, oldest first (the outbox screen).
    suspend fun fetchAll(token: String): List<SessionContext> =
        holder.awaitDatabase().loadAccountOperations(token).map { it.toContext() }

    suspend fun remove(id: String) = holder.awaitDatabase().deleteOperation(id)

    private fun OutboxOperationEntity.toContext() = SessionContext(
        id, accountId, type, payload, idempotencyKey, clientUuid,
        OutboxStatus.valueOf(status), attempts, createdAtEpochMillis, nextAttemptAtEpochMillis, lastError, updatedAtEpochMillis,
    )
}
