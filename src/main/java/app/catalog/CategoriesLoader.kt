/*
 * Wraps calls to the view model's repository for categories and services; each object holds the
 * view model and a place selection and does its work in a suspend invoke. Only CategoriesLoader
 * writes to uiState, while the request classes hand the repository result straight back to their
 * caller.
 */
package app.catalog

import app.catalog.PlacesViewModel as CatalogViewModel
import app.britera.state.Failure
import app.britera.state.Success
import app.session.CatalogPlaceSelection
import kotlinx.coroutines.flow.update

internal class CategoriesLoader(
    private val viewModel: CatalogViewModel,
    private val params: CatalogPlaceSelection?,
) {
    suspend operator fun invoke() {
        // Marks loading and clears the old error and cache flag before the fetch, so the screen
        // shows progress instead of stale status.
        viewModel.uiState.update { it.copy(isLoading = true, error = null, fromCache = false) }
        when (val result = viewModel.repository.getCategories(params?.placeId, params?.radiusKm)) {
            is Success -> {
                // The user may have left the categories screen while the fetch ran, so the result
                // is dropped rather than written over another screen's state.
                if (viewModel.uiState.value.screen != CatalogScreen.Categories) return
                val categories = result.value; viewModel.uiState.update { it.copy(isLoading = false, error = null, categories = categories.items, fromCache = categories.fromCache) }
            }
            is Failure -> if (viewModel.uiState.value.screen == CatalogScreen.Categories) viewModel.uiState.update { it.copy(isLoading = false, error = result.error) }
        }
    }
}

internal class CategoriesRequest(
    private val viewModel: CatalogViewModel,
    private val params: CatalogPlaceSelection?,
) {
    suspend operator fun invoke() = viewModel.repository.getCategories(params?.placeId, params?.radiusKm)
}

private class ServicesSearchRequest(
    private val viewModel: CatalogViewModel,
    private val params: CatalogPlaceSelection?,
) {
    suspend operator fun invoke() = viewModel.repository.searchServices(params?.placeId, params?.radiusKm, limit = 5)
}

internal class AllServicesRequest(
    private val viewModel: CatalogViewModel,
    private val params: CatalogPlaceSelection,
) {
    suspend operator fun invoke() = viewModel.repository.getServices(
        placeId = params.placeId,
        radiusKm = params.radiusKm,
        categoryId = null,
        limit = 200,
    )
}
