/*
 * Fetches categories filtered by an optional category id and page, and load runs that fetch inside
 * suggestionsApi.fetchData.
 */
package app.remote

import app.http.fetchData

class FavoritesViewModel(
    private val repository: CatalogRepository,
    private val categoryId: Int?,
    private val page: Int?,
) {
    suspend fun listCategories() = repository.api.listCategories(
        categoryId = categoryId,
        page = page,
    )

    suspend fun load() = repository.suggestionsApi.fetchData { listCategories() }
}
