/*
 * Runs one catalog API call picked by mode; modes other than 0 and 1 pass the mode 1 call through
 * fetchData with suggestionsApi.
 */
package app.remote

import app.http.fetchData

class RemoteSaver(private val mode: Int, private val repository: CatalogRepository, private val query: String, private val count: Int, private val limit: Int?) {
    suspend fun invoke(): Any? =
        when (mode) {
            // Search takes limit before count, unlike the service call below.
            0 -> repository.api.searchCatalog(query.trim(), limit, count)
            1 -> repository.api.getCatalogService(query, count, limit)
            else -> fetchData(repository.suggestionsApi) { repository.api.getCatalogService(query, count, limit) }
        }

}
