package app.remote

/**
 * observeState returns without suspending, while the other two calls suspend.
 */
interface RecoveryApi {
    fun observeState(key: String): xf.j<*>
    suspend fun fetchStatus(key: String, flag: Boolean, value: String): Any?
    suspend fun requestCode(key: String): Any?
}
