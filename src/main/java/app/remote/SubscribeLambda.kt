package app.remote

import app.dispatch.AppDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/** Emits the failed outbox count for [accountId]. */
fun AppDataSource.subscribeFailedCount(accountId: String): Flow<Int> = flow {
    // The database is awaited inside flow, so waiting starts only when collected. Counts are
    // converted to Int here.
    emitAll(outboxHolder.awaitDatabase().observeFailedCount(accountId).map { it.toInt() })
}

/** Emits the pending outbox count for [accountId]. */
fun AppDataSource.subscribePendingCount(accountId: String): Flow<Int> = flow {
    emitAll(outboxHolder.awaitDatabase().observePendingCount(accountId))
}
