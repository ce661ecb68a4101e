package cache

import app.remote.CacheSource
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/**
 * Typed access to the offline cache: values are stored as JSON under a key. The cache only backs
 * up the network, so a failing read gives null and a failing write is dropped.
 */
class CacheStore(
    private val source: CacheSource,
    private val cacheDispatcher: CoroutineDispatcher,
) {
    /** The value under [key], or null when none is stored, it is older than [maxAgeMillis] (null: any age) or unreadable. */
    suspend fun <T> get(key: String, serializer: KSerializer<T>, maxAgeMillis: Long?): T? = quietly {
        source.read(key, maxAgeMillis)?.let { json.decodeFromString(serializer, it) }
    }

    suspend fun <T> put(key: String, serializer: KSerializer<T>, value: T) {
        quietly { source.write(key, json.encodeToString(serializer, value)) }
    }

    /** Removes every entry whose key starts with [prefix]. */
    suspend fun invalidate(prefix: String) {
        quietly { source.remove(prefix) }
    }

    suspend fun remove(prefix: String) = invalidate(prefix)

    suspend fun <T> loadCached(key: String, serializer: KSerializer<T>, maxAgeMillis: Long?): T? =
        get(key, serializer, maxAgeMillis)

    suspend fun <T> saveCached(key: String, serializer: KSerializer<T>, value: T) = put(key, serializer, value)

    private suspend fun <R> quietly(block: suspend () -> R): R? = withContext(cacheDispatcher) {
        try {
            block()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
