package app.remote

/**
 * Both loads suspend and return untyped results for the caller to cast.
 */
interface ProfileSource {
    suspend fun loadCurrent(): Any?
    suspend fun loadCached(): Any?
}
