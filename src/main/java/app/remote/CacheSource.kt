package app.remote

/** Offline copies of API responses as JSON text by key (the cache database). */
interface CacheSource {
    /** The payload stored under [key], or null when none is stored or it is older than [maxAgeMillis] (null: any age). */
    suspend fun read(key: String, maxAgeMillis: Long?): String?

    suspend fun write(key: String, payload: String)

    /** Removes every entry whose key starts with [prefix]. */
    suspend fun remove(prefix: String)

    /** Removes every entry (when the session ends or the account changes). */
    suspend fun refresh()
}
