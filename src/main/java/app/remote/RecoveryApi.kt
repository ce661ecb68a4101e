package app.remote

import app.britera.state.Result
import kotlinx.coroutines.flow.Flow

/**
 * observeQueuedFavorite returns without suspending, while the other two calls suspend.
 */
interface RecoveryApi {
    fun observeQueuedFavorite(masterId: String): Flow<Any?>
    suspend fun queuedFavorite(masterId: String): Boolean?
    suspend fun queueFavorite(masterId: String, favorite: Boolean, idempotencyKey: String): Result<Unit>
}
