package app.flow2

import http.CacheRequest
import http.Headers
import http.InterceptorResult
import http.Response
import http.ResponseInterceptor
import java.util.LinkedHashMap

/**
 * CacheRevalidator — if the server answers 304 Not Modified and a cached
 * response exists, builds a response whose headers MERGE the cached headers
 * with the network headers (network header names lowercased). The rebuilt
 * response carries no body.
 */
class CacheRevalidator : ResponseInterceptor {
    override fun wrapRequest(response: Response): CacheRequest = CacheRequest(response)
    override fun mergeNotModified(cached: Response?, network: Response): InterceptorResult {
        // Anything other than a 304, or a 304 with no cached response, passes through untouched.
        if (network.code != 304 || cached == null) return InterceptorResult(network)
        val merged = LinkedHashMap<String, List<String>>()
        cached.headers.map.forEach { (k, v) -> merged[k] = v.toList() }
        // Network headers go in after the cached ones, so a network value replaces a cached value
        // stored under the same key.
        network.headers.map.forEach { (k, v) -> merged[k.lowercase()] = v.toList() }
        return InterceptorResult(
            Response(
                code = network.code,
                sentAt = network.sentAt, receivedAt = network.receivedAt,
                headers = Headers(merged.toMap()),
                body = null,
                delegate = network.delegate
            )
        )
    }
}
