/*
 * Runs one of two suspend jobs for a PlacesViewModel, picked by kind. Kind 0 reads the device
 * location, asks the repository for the nearest chart, and then either caches the closest
 * selectable place or records a failure in uiState. Each outcome that returns normally clears
 * locationDetecting. Any other kind forwards distinct cacheDao emissions to the view model.
 */
package app.catalog

import app.britera.state.Failure
import app.britera.state.Success
import java.io.IOException
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update

class AutoDetectPlaceCoroutine(
    private val kind: Int,
    private val viewModel: PlacesViewModel,
) {
    suspend fun invokeSuspend() {
        // Kind 0 detects a place from the device location; any other kind collects the cacheDao
        // flow into the view model's onPlaceSelection.
        when (kind) {
            // Detects the nearest selectable place from the device location.
            0 -> {
                val vm = viewModel
                val repository = vm.repository
                val state = vm.uiState
                val geo = vm.locationProvider.produce()
                if (geo == null) {
                    state.update {
                        it.copy(
                            locationDetecting = false,
                            autoDetectFailed = true,
                        )
                    }
                    return
                }
                when (val result = repository.nearestChart(geo.lat, geo.lon)) {
                    is Success -> {
                        // Places with a null km sort as Double.MAX_VALUE, so any measured place
                        // wins: km 3.2 beats null. If no place is selectable, closest is null.
                        val closest = result.value.items
                            .filter { place -> place.selectable }
                            .minByOrNull { place -> place.km ?: Double.MAX_VALUE }
                        // A found place is cached only while no place is chosen and the screen is
                        // the place picker.
                        val deferAutoCity = state.value.place == null &&
                            state.value.screen == CatalogScreen.Places
                        if (closest == null || !deferAutoCity) {
                            // Failure is reported only when no place is chosen; if one already
                            // exists, skipping the cache is not an error.
                            val failed = state.value.place == null
                            state.update {
                                it.copy(
                                    locationDetecting = false,
                                    autoDetectFailed = failed,
                                )
                            }
                            return
                        }
                        // finally clears locationDetecting whether cacheCity succeeds or throws.
                        // Only IOException is also flagged as a failure, and other exceptions
                        // still propagate.
                        try {
                            repository.cacheCity(closest)
                        } catch (_: IOException) {
                            state.update { it.copy(autoDetectFailed = true) }
                        } finally {
                            state.update { it.copy(locationDetecting = false) }
                        }
                    }
                    is Failure -> state.update {
                        it.copy(
                            locationDetecting = false,
                            autoDetectFailed = true,
                        )
                    }
                }
            }
            else -> {
                // collect suspends for as long as cacheDao emits, and distinctUntilChanged keeps
                // equal consecutive values from reaching onPlaceSelection twice.
                viewModel.repository.cacheDao.distinctUntilChanged().collect(
                    viewModel::onPlaceSelection,
                )
            }
        }
    }
}
