package app.work.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.ListRemoteSource
import com.fenveza.core.model.MasterOffer
import com.fenveza.core.model.MasterPlaceCity
import com.fenveza.core.model.MasterService
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CitySelectViewModel @Inject constructor(
    private val repository: ListRemoteSource
) : ViewModel() {

    /**
     * Starts with loading = true, so the first frame shows progress before init calls load.
     */
    private val state = MutableStateFlow(
        ServicesUiState(
            loading = true,
            offers = emptyList(),
            services = emptyList(),
            proposals = emptyList(),
            busyOfferId = null,
            placeEditor = null,
            error = null,
            actionError = null,
            loggedOut = false
        )
    )

    val uiState: StateFlow<ServicesUiState> = state.asStateFlow()

    private var loadJob: Job? = null
    private var refreshing = false

    init {
        load(false)
    }

    fun load(refresh: Boolean) {
        // A refresh leaves loading and any shown error unchanged.
        if (!refresh) {
            state.update { it.copy(loading = true, error = null) }
        }
        // Offers, services and proposals load one after another. A failure stops the chain before
        // the later requests.
        viewModelScope.launch {
            when (val result = repository.getOffers()) {
                is Failure -> handleError(result.error, refresh)
                is Success -> loadServices(result.data, refresh)
            }
        }
    }

    private suspend fun loadServices(offers: List<MasterOffer>, refresh: Boolean) {
        when (val result = repository.getServices()) {
            is Failure -> handleError(result.error, refresh)
            is Success -> loadProposals(offers, result.data)
        }
    }

    /**
     * Session expiry comes before everything else. On a refresh with offers on screen, the failure
     * goes to actionError so the list stays visible. Otherwise it becomes the full error. Every
     * branch clears loading.
     */
    private fun handleError(error: ErrorInfo, refresh: Boolean) {
        state.update {
            if (error == SessionExpiredError) {
                it.copy(loading = false, loggedOut = true)
            } else if (refresh && it.offers.isNotEmpty()) {
                it.copy(loading = false, actionError = error)
            } else {
                it.copy(loading = false, error = error)
            }
        }
    }

    /**
     * A proposals failure still keeps the offers and services it loaded. Proposals become empty,
     * and the error goes to actionError, not error.
     */
    private suspend fun loadProposals(offers: List<MasterOffer>, services: List<MasterService>) {
        when (val result = repository.getProposals(50)) {
            is Failure -> state.update {
                if (result.error == SessionExpiredError) {
                    it.copy(
                        loading = false,
                        offers = offers,
                        services = services,
                        proposals = emptyList(),
                        loggedOut = true
                    )
                } else {
                    it.copy(
                        loading = false,
                        offers = offers,
                        services = services,
                        proposals = emptyList(),
                        actionError = result.error
                    )
                }
            }
            is Success -> state.update {
                it.copy(
                    loading = false,
                    offers = offers,
                    services = services,
                    proposals = result.data.items
                )
            }
        }
    }

    fun togglePlaceCity(city: MasterPlaceCity) {
        loadJob?.cancel()
        // Cities match by cityId, not by object equality. Picking a city already in the list
        // removes it, and a new one goes to the end. With travel [1, 2], picking 2 gives [1] and
        // picking 3 gives [1, 2, 3]. Every pick clears the query, suggestions and spinner. With no
        // open editor, nothing changes.
        state.update { current ->
            val editor = current.placeEditor
            if (editor != null) {
                val travel = editor.travel
                // Повторный выбор города убирает его из пунктов выезда.
                val updated = if (travel.any { it.cityId == city.cityId }) {
                    travel.filter { it.cityId != city.cityId }
                } else {
                    travel + city
                }
                current.copy(
                    placeEditor = editor.copy(
                        travel = updated,
                        query = "",
                        suggestions = emptyList(),
                        searching = false
                    )
                )
            } else {
                current
            }
        }
    }
}
