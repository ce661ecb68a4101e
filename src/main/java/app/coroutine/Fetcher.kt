package app.coroutine

import coil3.request.ImageRequest

/** Produces the result for an [ImageRequest]. */
interface Fetcher {
    /**
     * Suspends, so callers must invoke it from a coroutine.
     */
    suspend fun fetch(request: ImageRequest): Any?
}
