package app.remote

import app.britera.state.Result
import kotlinx.coroutines.flow.Flow

/**
 * observeState returns without suspending, while the other two calls suspend.
 */
interface RecoveryApi {
    fun observeState(key: String): Flow<Any?>
    suspend fun fetchStatus(key: String): Boolean?
    suspend fun requestCode(key: String, flag: Boolean, value: String): Result<Unit>
}
