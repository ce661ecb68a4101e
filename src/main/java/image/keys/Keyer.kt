package image.keys

import app.image.request.ImageOptions

/**
 * Produces cache keys for data of type [T].
 */
interface Keyer<in T : Any> {

    /**
     * Returns a cache key for [data].
     *
     * @return The cache key or null if the data cannot be cached.
     */
    fun key(data: T, options: ImageOptions): String?
}
