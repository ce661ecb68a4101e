/*
 * Loads the service list for one category and the detail of one service into the view model's
 * uiState. Each loader first marks loading and empties the list it owns, then awaits the
 * repository, and writes the outcome only if the screen still matches the section it was started
 * for.
 */
package app.catalog

import app.catalog.PlacesViewModel as CatalogViewModel
import app.britera.state.Failure
import app.britera.state.Success
import app.session.CatalogPlaceSelection
import com.fenveza.core.model.CatalogServiceDetail
import kotlinx.coroutines.flow.update

internal class ServiceLoader(
    private val viewModel: CatalogViewModel,
    private val params: CatalogPlaceSelection,
    private val serviceId: String,
) {
    suspend operator fun invoke() {
        // Emptying services up front keeps the previous category's items from showing while this
        // one loads.
        viewModel.uiState.update { it.copy(isLoading = true, error = null, fromCache = false, services = emptyList()) }
        when (
            val result = viewModel.repository.getServices(
                placeId = params.placeId,
                radiusKm = params.radiusKm,
                categoryId = serviceId,
                limit = null,
            )
        ) {
            is Success -> if (viewModel.uiState.value.screen is ServicesSection) {
                val services = result.value
                viewModel.uiState.update { it.copy(isLoading = false, error = null, services = services.items, fromCache = services.fromCache) }
            }
            is Failure -> if (viewModel.uiState.value.screen is ServicesSection) viewModel.uiState.update { it.copy(isLoading = false, error = result.error) }
        }
    }
}

internal class ServiceDetailLoader(
    private val viewModel: CatalogViewModel,
    private val serviceId: String,
    private val params: CatalogPlaceSelection,
) {
    suspend operator fun invoke() {
        viewModel.uiState.update { it.copy(isLoading = true, error = null, fromCache = false, works = emptyList()) }
        val repository = viewModel.repository
        val placeId = params.placeId
        // A non-positive radius means no radius filter
        val radiusKm = params.radiusKm.takeIf { it > 0 }
        // The cache key joins service, place and radius; with radius 0 it becomes for example
        // catalog:service:s1:p9:null, since a null radius is interpolated as the text null.
        val result = repository.fetchWithCache(
            "catalog:service:$serviceId:$placeId:$radiusKm",
            CatalogServiceDetail.serializer(),
            { it.copy(fromCache = true) },
        ) { repository.fetchServiceDetail(serviceId, placeId, radiusKm) }
        // Checked after the fetch for both outcomes: if the user has moved off the works screen,
        // neither the works nor the error is written.
        if (viewModel.uiState.value.screen is WorksSection) {
            when (result) {
                is Success -> {
                    val detail = result.value
                    viewModel.uiState.update { it.copy(isLoading = false, error = null, works = detail.works, fromCache = detail.fromCache) }
                }
                is Failure -> viewModel.uiState.update { it.copy(isLoading = false, error = result.error) }
            }
        }
    }
}
