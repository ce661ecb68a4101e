/*
 * Implements OutboxDao by handing each call to mgetAction on the ApiHolder as a small action
 * object built from the call's arguments. The two count observers instead go through
 * getTabletAccountFlow, naming the outbox_operations table and returning a QueryStream. Each
 * mgetAction call passes its two flags as either true,false or false,true, and return values come
 * straight back from it.
 */
package app.cache2

import app.annotation2.ApiHolder
import app.booking.CacheActionFunction
import app.booking.ui.OutboxDatabaseAction
import app.request.dispatch.QueryStream
import actions.ActionLambda
import com.fenveza.app.StorageOperation
import vg.getTabletAccountFlow
import vg.mgetAction
import w2.AuthFlowHelper

class OutboxStoreImpl(
    val database: ApiHolder,
) : OutboxDao {
    val dispatcher = AuthFlowHelper(AddressFormatter(1), IconCache(1))

    override suspend fun saveOperation(operation: OutboxOperationEntity) {
        database.mgetAction(ActionLambda(13, this, operation), false, true)
    }

    /**
     * Both count streams pass the same table list and accountId and differ only in the number
     * given to StorageOperation.
     */
    override fun observePendingCount(accountId: String): QueryStream<Int> = database.getTabletAccountFlow(
        arrayOf("outbox_operations"),
        StorageOperation(
            accountId,
            26,
        ),
    )

    override fun observeFailedCount(accountId: String): QueryStream<Int> = database.getTabletAccountFlow(
        arrayOf("outbox_operations"),
        StorageOperation(
            accountId,
            27,
        ),
    )

    override suspend fun insertOperation(id: String) {
        database.mgetAction(StorageOperation(id, 25), false, true)
    }

    override suspend fun loadDueOperations(
        accountId: String,
        nowEpochMillis: Long,
    ): List<OutboxOperationEntity> = database.mgetAction(RequeueOperationsBlock(accountId, nowEpochMillis), true, false)

    /**
     * The arguments reach UpdateOperationStatusBlock in a different order, with id moved last.
     */
    override suspend fun insertSyncCursor(
        id: String,
        status: String,
        attempts: Int,
        nextAttemptAtEpochMillis: Long,
        lastError: String?,
        updatedAtEpochMillis: Long,
    ): Int = database.mgetAction(
        UpdateOperationStatusBlock(
            status,
            attempts,
            nextAttemptAtEpochMillis,
            lastError,
            updatedAtEpochMillis,
            id,
        ),
        false,
        true,
    )

    override suspend fun markOperationHeld(id: String): Int = database.mgetAction(StorageOperation(id, 28), true, false)

    override suspend fun markOperationFailed(id: String) {
        database.mgetAction(StorageOperation(id, 29), false, true)
    }

    override suspend fun markOperationDone(id: String): Int = database.mgetAction(AccountOperationBlock(id, 0), true, false)

    /**
     * LoadDueOperationsBlock takes limit first, then updatedAtEpochMillis, then id.
     */
    override suspend fun updateOperationStatus(
        id: String,
        updatedAtEpochMillis: Long,
        limit: Int,
    ): Int = database.mgetAction(LoadDueOperationsBlock(limit, updatedAtEpochMillis, id), true, false)

    override suspend fun deleteOperationsBefore(
        accountId: String,
        epochMillis: Long,
    ) {
        // Here RequeueOperationsBlock takes a leading number before the time and account id,
        // unlike the two-argument form in loadDueOperations. The same form with other numbers also
        // serves upsertCacheEntry and rescheduleOperations.
        database.mgetAction(RequeueOperationsBlock(2, epochMillis, accountId), false, true)
    }

    /**
     * Only the cutoff time is passed and no account is named, so this call is not limited to one
     * account.
     */
    override suspend fun deleteStaleCacheEntries(beforeEpochMillis: Long) {
        database.mgetAction(
            CacheActionFunction(
                2,
                beforeEpochMillis,
            ),
            false,
            true,
        )
    }

    /**
     * OutboxDatabaseAction is shared with updateOperationPayload; only the trailing number
     * separates the two calls.
     */
    override suspend fun updateSyncCursor(
        key: String,
        value: String,
    ): String? = database.mgetAction(OutboxDatabaseAction(key, value, 1), true, false)

    override suspend fun upsertCacheEntry(
        key: String,
        updatedAtEpochMillis: Long,
    ) {
        database.mgetAction(RequeueOperationsBlock(1, updatedAtEpochMillis, key), false, true)
    }

    override suspend fun updateOperationPayload(
        id: String,
        payload: String,
    ): Int = database.mgetAction(OutboxDatabaseAction(id, payload, 2), false, true)

    override suspend fun rescheduleOperations(
        accountId: String,
        nowEpochMillis: Long,
    ): Int = database.mgetAction(RequeueOperationsBlock(3, nowEpochMillis, accountId), false, true)
}
