/*
 * Lists catalog services with the same four arguments in every mode; mode 0 calls the API
 * directly, and any other mode runs that call through fetchData.
 */
package app.remote

import app.http.fetchData

class RemoteUpdater(private val mode: Int, private val repository: CatalogRepository, private val index: Int, private val size: Int?, private val name: String, private val extra: Int?) {
    suspend fun invoke(): Any? =
        when (mode) {
            0 -> repository.api.listCatalogServices(index, size, name, extra)
            else -> fetchData(repository.suggestionsApi) { repository.api.listCatalogServices(index, size, name, extra) }
        }

}
