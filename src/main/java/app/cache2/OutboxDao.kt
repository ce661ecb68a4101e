package app.cache2

import app.annotation2.Dao
import kotlinx.coroutines.flow.Flow

@Dao interface OutboxDao {
	/**
	 * Only updateOperationStatus and requeueHeldOperations among the writes return a value. The
	 * mark and requeue variants return nothing.
	 */
	fun observePendingCount(accountId: String): Flow<Int>
	fun observeFailedCount(accountId: String): Flow<Int>
	/**
	 * Times throughout are epoch milliseconds. limit is passed to SQL as a row cap.
	 */
	suspend fun loadDueOperations(accountId: String, nowEpochMillis: Long, limit: Int): List<OutboxOperationEntity>
	suspend fun insertOperation(operation: OutboxOperationEntity)
	suspend fun updateOperationStatus(id: String, status: String, attempts: Int, nextAttemptAtEpochMillis: Long, lastError: String?, updatedAtEpochMillis: Long): Int
	suspend fun markOperationDone(id: String)
	suspend fun markOperationFailed(id: String, lastError: String?)
	suspend fun markOperationHeld(id: String)
	suspend fun requeueBlockedOperations(accountId: String, nowEpochMillis: Long)
	suspend fun requeuePendingOperations(accountId: String, nowEpochMillis: Long)
	suspend fun requeueHeldOperations(accountId: String, nowEpochMillis: Long): Int
	suspend fun updateOperationPayload(id: String, payload: String)
	suspend fun deleteOperationsBefore(cutoffEpochMillis: Long)
	suspend fun countDueOperations(accountId: String, nowEpochMillis: Long): Int
	suspend fun countOperations(accountId: String): Int
	suspend fun deleteOperation(id: String)
}
