/*
 * Loads a master's offers, services and proposals into one state flow, switches an offer's
 * visibility, and runs a place editor that sets a service either to an address in one city or to
 * travel across several cities, with city search. Loading is a chain: getOffers, then
 * loadServices, then loadProposals, each step running only after the previous one succeeds. A
 * SessionExpiredError on any request sets loggedOut. The editor must be opened by editServicePlace
 * first, because every edit goes through updateEditor, which does nothing while placeEditor is
 * null. loadJob holds the current city search and is cancelled before any change to the query or
 * the chosen cities.
 */
package app.work.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.britera.state.ErrorInfo
import app.britera.state.Failure
import app.britera.state.SessionExpiredError
import app.britera.state.Success
import app.remote.RecoveryRepository as ListRemoteSource
import com.fenveza.core.model.Offer as MasterOffer
import com.fenveza.core.model.MasterPlaceCity
import com.fenveza.core.model.MasterServiceCard as MasterService
import com.fenveza.core.model.MasterServicePlaceRequest
import com.fenveza.core.model.UpdateOfferRequest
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
     * Starts with loading true, so the screen shows loading before the load started in init has
     * returned.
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

    /**
     * Holds only the search started in changePlaceQuery; cancelling it keeps a late result from
     * landing after the query or the city has changed.
     */
    private var loadJob: Job? = null
    /**
     * Stays false until the first onResume.
     */
    private var refreshing = false

    init {
        load(false)
    }

    /**
     * With refresh false, the full loading state is shown and any screen error is cleared; with
     * refresh true, the current lists stay on screen while the requests run.
     */
    fun load(refresh: Boolean) {
        if (!refresh) {
            state.update { it.copy(loading = true, error = null) }
        }
        viewModelScope.launch {
            when (val result = repository.getOffers()) {
                is Failure -> handleError(result.error, refresh)
                is Success -> loadServices(result.value, refresh)
            }
        }
    }

    /**
     * The offers are passed along so offers, services and proposals are written together in one
     * state update.
     */
    private suspend fun loadServices(offers: List<MasterOffer>, refresh: Boolean) {
        when (val result = repository.getServices()) {
            is Failure -> handleError(result.error, refresh)
            is Success -> loadProposals(offers, result.value)
        }
    }

    /**
     * Session expiry logs out; a failed refresh with offers already shown becomes actionError and
     * keeps the list; anything else becomes the screen error. Example: refresh true with 3 offers
     * shown gives actionError; refresh true with no offers gives error.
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

    private suspend fun loadProposals(offers: List<MasterOffer>, services: List<MasterService>) {
        // A proposals failure does not discard the offers and services just loaded: they are
        // stored, proposals are emptied, and the failure is an actionError even on the first load.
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
                    proposals = result.value.items
                )
            }
        }
    }

    fun togglePlaceCity(city: MasterPlaceCity) {
        loadJob?.cancel()
        state.update { current ->
            val editor = current.placeEditor
            if (editor != null) {
                val travel = editor.travel
                // Повторный выбор города убирает его из пунктов выезда.
                val updated = if (travel.any { it.cityId == city.cityId }) {
                    travel.filter { it.cityId != city.cityId }
                } else {
                    // New cities go at the end, so the chips keep the order of picking.
                    travel + city
                }
                // The query and suggestions are cleared so the next search starts empty.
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

    fun retry() = load(false)

    /** The first resume follows the first load; each later one (back from a form) refreshes. */
    fun onResume() {
        if (refreshing) load(true) else refreshing = true
    }

    /**
     * Only actionError is cleared; a screen error stays until retry.
     */
    fun dismissError() = state.update { it.copy(actionError = null) }

    /** Hides a shown offer from clients or shows a hidden one; one offer at a time. */
    fun toggleOffer(offerId: String) {
        // An unknown id does nothing.
        val offer = state.value.offers.firstOrNull { it.id == offerId } ?: return
        if (state.value.busyOfferId != null) return
        // busyOfferId is set before the coroutine starts, so a second tap is already blocked.
        state.update { it.copy(busyOfferId = offerId, actionError = null) }
        viewModelScope.launch {
            // The request is built from the offer as read at tap time. Example: active true and
            // version 4 send active false with "4".
            val result = repository.updateOffer(offer.id, UpdateOfferRequest(active = !offer.active), offer.version.toString())
            state.update { current ->
                when (result) {
                    is Success -> current.copy(busyOfferId = null, offers = current.offers.map { if (it.id == offerId) result.value else it })
                    is Failure -> if (result.error == SessionExpiredError) current.copy(busyOfferId = null, loggedOut = true)
                        else current.copy(busyOfferId = null, actionError = result.error)
                }
            }
        }
    }

    /** Opens the place form of a service with its current place. */
    fun editServicePlace(card: MasterService) = state.update {
        // An on-site card opens in "travel" mode, any other in "address" mode; a missing city name
        // becomes blank text.
        it.copy(
            placeEditor = MasterPlaceEditor(
                target = MasterPlaceTarget(card.kind, card.serviceId, card.name),
                mode = if (card.onSite) "travel" else "address",
                cityId = card.cityId,
                cityName = card.cityName.orEmpty(),
                address = card.address,
                travel = card.travelCities,
                query = "",
                suggestions = emptyList(),
                searching = false,
                saving = false,
            ),
        )
    }

    /**
     * When the editor is closed, the change is dropped, so a search result arriving after
     * closePlace leaves the state unchanged.
     */
    private fun updateEditor(change: (MasterPlaceEditor) -> MasterPlaceEditor) =
        state.update { current -> current.placeEditor?.let { current.copy(placeEditor = change(it)) } ?: current }

    fun changePlaceMode(mode: String) = updateEditor { it.copy(mode = mode) }

    fun changePlaceAddress(address: String) = updateEditor { it.copy(address = address) }

    fun closePlace() {
        loadJob?.cancel()
        state.update { it.copy(placeEditor = null) }
    }

    /** Cities matching the typed text (two letters or more), the latest query winning. */
    fun changePlaceQuery(query: String) {
        loadJob?.cancel()
        // searching is true only for a trimmed query of two or more characters. Example: " a "
        // trims to "a", so no request is made and searching is false; "ab" starts a search.
        updateEditor { it.copy(query = query, searching = query.trim().length >= 2, suggestions = emptyList()) }
        if (query.trim().length < 2) return
        loadJob = viewModelScope.launch {
            val result = repository.searchCities(query.trim())
            updateEditor { editor ->
                when (result) {
                    is Success -> editor.copy(
                        searching = false,
                        suggestions = result.value.mapNotNull { place -> place.cityId?.let { MasterPlaceCity(it, place.name) } },
                    )
                    is Failure -> editor.copy(searching = false)
                }
            }
        }
    }

    /** At an address the pick is the city; on travel it adds or removes a city. */
    fun pickPlaceCity(city: MasterPlaceCity) {
        // In travel mode togglePlaceCity does the work and cancels the search itself.
        if (state.value.placeEditor?.mode == "travel") return togglePlaceCity(city)
        loadJob?.cancel()
        // In address mode a pick replaces the single city.
        updateEditor { it.copy(cityId = city.cityId, cityName = city.name, query = "", suggestions = emptyList(), searching = false) }
    }

    fun savePlace() {
        val editor = state.value.placeEditor ?: return
        // A save already in flight or an incomplete section makes this a no-op.
        if (editor.saving || !editor.isSectionComplete()) return
        updateEditor { it.copy(saving = true) }
        // The request comes from the editor read before saving was set. Travel sends only the city
        // ids; address sends the city id and the trimmed address.
        val request = if (editor.mode == "travel") {
            MasterServicePlaceRequest(mode = "travel", travelCityIds = editor.travelCityIds)
        } else {
            MasterServicePlaceRequest(mode = "address", cityId = editor.cityId, address = editor.address.trim())
        }
        viewModelScope.launch {
            val result = repository.savePlace(editor.target.kind, editor.target.id, request)
            state.update { current ->
                when (result) {
                    is Success -> current.copy(
                        placeEditor = null,
                        services = current.services.map { if (it.key == result.value.item.key) result.value.item else it },
                    )
                    is Failure -> if (result.error == SessionExpiredError) current.copy(placeEditor = null, loggedOut = true)
                        else current.copy(placeEditor = current.placeEditor?.copy(saving = false), actionError = result.error)
                }
            }
        }
    }
}
