package app.remote

/**
 * The push token source: the token load and the unregistration both suspend.
 */
interface ProfileSource {
    suspend fun loadCached(): String?
    suspend fun unregister()
}
