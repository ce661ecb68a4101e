/*
 * Declares the Room queries over outbox_operations, which split rows into two groups by status.
 * PENDING and RETRY rows are waiting to be sent, while MANUAL, FAILED, CONFLICT and HOLD rows are
 * blocked until requeued. Callers load due rows and record each attempt through
 * updateOperationStatus. They then delete the row once it is done or move it to a blocked status.
 * The requeue queries return blocked rows to PENDING, due now.
 */
package app.cache2

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao interface OutboxDao {
	@Query("SELECT COUNT(*) FROM outbox_operations WHERE accountId = :accountId AND status IN ('PENDING', 'RETRY')")
	fun observePendingCount(accountId: String): Flow<Int>
	@Query("SELECT COUNT(*) FROM outbox_operations WHERE accountId = :accountId AND status IN ('MANUAL', 'FAILED', 'CONFLICT', 'HOLD')")
	fun observeFailedCount(accountId: String): Flow<Int>
	/**
	 * Same query as the one LoadDueOperationsBlock runs. nextAttemptAtEpochMillis controls when a
	 * retried row becomes due again.
	 */
	@Query("\n        SELECT * FROM outbox_operations\n        WHERE accountId = :accountId\n          AND status IN ('PENDING', 'RETRY')\n          AND nextAttemptAtEpochMillis <= :nowEpochMillis\n        ORDER BY createdAtEpochMillis\n        LIMIT :limit\n        ")
	suspend fun loadDueOperations(accountId: String, nowEpochMillis: Long, limit: Int): List<OutboxOperationEntity>
	@Insert
	suspend fun insertOperation(operation: OutboxOperationEntity)
	/**
	 * Returns the number of rows changed, which is 0 when no row has this id.
	 */
	@Query("\n        UPDATE outbox_operations\n        SET status = :status,\n            attempts = :attempts,\n            nextAttemptAtEpochMillis = :nextAttemptAtEpochMillis,\n            lastError = :lastError,\n            updatedAtEpochMillis = :updatedAtEpochMillis\n        WHERE id = :id\n        ")
	suspend fun updateOperationStatus(id: String, status: String, attempts: Int, nextAttemptAtEpochMillis: Long, lastError: String?, updatedAtEpochMillis: Long): Int
	/**
	 * Completion removes the row instead of setting a status.
	 */
	@Query("DELETE FROM outbox_operations WHERE id = :id")
	suspend fun markOperationDone(id: String)
	/**
	 * updatedAtEpochMillis is left unchanged, so the cleanup cutoff in deleteOperationsBefore
	 * measures from the row's earlier update.
	 */
	@Query("UPDATE outbox_operations SET status = 'FAILED', lastError = :lastError WHERE id = :id")
	suspend fun markOperationFailed(id: String, lastError: String?)
	@Query("UPDATE outbox_operations SET status = 'HOLD' WHERE id = :id")
	suspend fun markOperationHeld(id: String)
	/**
	 * Resets attempts to 0 and clears lastError on every blocked row of the account, so each
	 * restarts as a fresh PENDING row due now.
	 */
	@Query("\n        UPDATE outbox_operations\n        SET status = 'PENDING',\n            attempts = 0,\n            nextAttemptAtEpochMillis = :nowEpochMillis,\n            lastError = NULL,\n            updatedAtEpochMillis = :nowEpochMillis\n        WHERE accountId = :accountId\n          AND status IN ('MANUAL', 'FAILED', 'CONFLICT', 'HOLD')\n        ")
	suspend fun requeueBlockedOperations(accountId: String, nowEpochMillis: Long)
	/**
	 * Only pulls the due time forward. Status, attempts and lastError stay, so the attempt count
	 * is kept.
	 */
	@Query("\n        UPDATE outbox_operations\n        SET nextAttemptAtEpochMillis = :nowEpochMillis,\n            updatedAtEpochMillis = :nowEpochMillis\n        WHERE accountId = :accountId\n          AND status IN ('PENDING', 'RETRY')\n        ")
	suspend fun requeuePendingOperations(accountId: String, nowEpochMillis: Long)
	/**
	 * Narrower than requeueBlockedOperations: it touches HOLD rows only and returns how many it
	 * changed.
	 */
	@Query("\n        UPDATE outbox_operations\n        SET status = 'PENDING',\n            attempts = 0,\n            nextAttemptAtEpochMillis = :nowEpochMillis,\n            lastError = NULL,\n            updatedAtEpochMillis = :nowEpochMillis\n        WHERE accountId = :accountId\n          AND status = 'HOLD'\n        ")
	suspend fun requeueHeldOperations(accountId: String, nowEpochMillis: Long): Int
	@Query("UPDATE outbox_operations SET payload = :payload WHERE id = :id")
	suspend fun updateOperationPayload(id: String, payload: String)
	/**
	 * Not limited to one account. Blocked rows of every account last updated before the cutoff are
	 * deleted, while PENDING and RETRY rows are never removed by this query.
	 */
	@Query("\n        DELETE FROM outbox_operations\n        WHERE status IN ('MANUAL', 'FAILED', 'CONFLICT', 'HOLD')\n          AND updatedAtEpochMillis < :cutoffEpochMillis\n        ")
	suspend fun deleteOperationsBefore(cutoffEpochMillis: Long)
	/**
	 * Counts what loadDueOperations would return without its limit.
	 */
	@Query("\n        SELECT COUNT(*) FROM outbox_operations\n        WHERE accountId = :accountId\n          AND status IN ('PENDING', 'RETRY')\n          AND nextAttemptAtEpochMillis <= :nowEpochMillis\n        ")
	suspend fun countDueOperations(accountId: String, nowEpochMillis: Long): Int
	@Query("SELECT COUNT(*) FROM outbox_operations WHERE accountId = :accountId")
	suspend fun countOperations(accountId: String): Int
	@Query("DELETE FROM outbox_operations WHERE id = :id")
	suspend fun deleteOperation(id: String)
	@Query("\n        SELECT * FROM outbox_operations\n        WHERE accountId = :accountId\n          AND type = :type\n        ORDER BY createdAtEpochMillis DESC\n        ")
	suspend fun loadOperationsByType(accountId: String, type: String): List<OutboxOperationEntity>
	/**
	 * Deletes only if the status still matches, and returns 0 when the status has changed since it
	 * was read.
	 */
	@Query("DELETE FROM outbox_operations WHERE id = :id AND status = :status")
	suspend fun deleteOperationWithStatus(id: String, status: String): Int
	@Query("DELETE FROM outbox_operations WHERE accountId = :accountId")
	suspend fun deleteAccountOperations(accountId: String)
	@Query("SELECT * FROM outbox_operations WHERE id = :id LIMIT 1")
	suspend fun findOperation(id: String): OutboxOperationEntity?
	// The outbox screen: all of the account's rows, oldest first.
	@Query("SELECT * FROM outbox_operations WHERE accountId = :accountId ORDER BY createdAtEpochMillis")
	suspend fun loadAccountOperations(accountId: String): List<OutboxOperationEntity>
}
