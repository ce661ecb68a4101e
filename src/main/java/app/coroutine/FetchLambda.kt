package app.coroutine

import app.image.request.ImageRequest
import kotlinx.coroutines.CoroutineScope

/** Runs [request] through [fetcher] with request type 0 or 1, chosen by [variant]. */
class FetchLambda(
    val fetcher: AuthRouteLambda,
    val request: ImageRequest,
    val variant: Int,
) : suspend (CoroutineScope) -> Any? {

    /**
     * Variant 0 passes request type 0; every other variant passes 1.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (variant) {
            0 -> fetcher.execute(request, 0)
            else -> fetcher.execute(request, 1)
        }
    }
}
