package app.catalog

import app.britera.state.Failure
import app.britera.state.Success
import app.ui.content.CallbackAdapter
import java.io.IOException
import kotlinx.coroutines.flow.update

class AutoDetectPlaceCoroutine(
    private val kind: Int,
    private val viewModel: PlacesViewModel,
) {
    suspend fun invokeSuspend() {
        // Kind 0 detects a place from the device location; any other kind collects the cacheDao
        // flow into CallbackAdapter 9.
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
                        val closest = result.value.items
                            .filter { place -> place.selectable }
                            .minByOrNull { place -> place.km ?: Double.MAX_VALUE }
                        // A found place is cached only while no place is chosen and the screen is
                        // MasterOrderFormatters.
                        val deferAutoCity = state.value.place == null &&
                            state.value.screen == MasterOrderFormatters
                        if (closest == null || !deferAutoCity) {
                            // Failure is reported only when there is still no place; an existing
                            // selection turns it off.
                            val failed = state.value.place == null
                            state.update {
                                it.copy(
                                    locationDetecting = false,
                                    autoDetectFailed = failed,
                                )
                            }
                            return
                        }
                        try {
                            repository.cacheCity(closest)
                        } catch (_: IOException) {
                            state.update { it.copy(autoDetectFailed = true) }
                        } finally {
                            // Runs even when cacheCity throws, so locationDetecting is always
                            // cleared; on success autoDetectFailed keeps its old value.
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
                xf.q0_2.i(viewModel.repository.cacheDao).collect(
                    CallbackAdapter(9, viewModel),
                )
            }
        }
    }
}
