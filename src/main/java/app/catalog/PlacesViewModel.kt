package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.remote.CatalogRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.britera.state.Failure
import app.britera.state.Success

/**
 * All writes go through `update { copy }`, which retries on contention. Fields set by the IO
 * coroutine in startInitialLoad therefore do not overwrite concurrent changes.
 */
@HiltViewModel
class PlacesViewModel @Inject constructor(
    val repository: CatalogRepository,
    val locationProvider: LocationProvider,
) : ViewModel() {
    /**
     * Starts on Home with no place, empty lists and empty queries. The last positional field
     * starts as null.
     */
    val _state = MutableStateFlow(
        CatalogUiState(
            screen = Home,
            place = null,
            placeLoaded = false,
            locationDetecting = false,
            autoDetectFailed = false,
            autoDetectAttempted = false,
            loading = false,
            error = null,
            homeServicesError = null,
            fromCache = false,
            categories = emptyList(),
            masters = emptyList(),
            mastersReason = null,
            services = emptyList(),
            serviceWorks = emptyList(),
            places = emptyList(),
            placesQuery = "",
            placesLoading = false,
            placesError = null,
            placesLoaded = false,
            searchQuery = "",
            suggestions = emptyList(),
            searchLoading = false,
            searchError = null,
            null,
        )
    )
    val state: StateFlow<CatalogUiState> = _state.asStateFlow()

    // Sections to return to when navigating back
    val filterStack = ArrayDeque<CatalogSection>()
    /**
     * One job is shared by every section load. Each new load, push or back step cancels it, so at
     * most one section load runs at a time.
     */
    var loadJob: Job? = null
    var searchJob: Job? = null
    var autoLoadJob: Job? = null

    /**
     * startInitialLoad is not suspending; it starts its own IO coroutine for detection.
     */
    init {
        viewModelScope.launch {
            startInitialLoad()
        }
    }

    suspend fun querySuggestions(
        query: String,
    ) {
        // Earlier suggestions stay visible while loading. Only a success replaces them, and a
        // failure keeps them and sets `searchError`.
        _state.update { it.copy(searchLoading = true, searchError = null) }
        val place = _state.value.place
        // Without a place the search runs with a null placeId, capped at 10 results.
        val searchSuggestions = repository.searchSuggestions(
            query = query,
            placeId = place?.placeId,
            limit = 10
        )
        when (searchSuggestions) {
            is Success -> _state.update {
                it.copy(suggestions = searchSuggestions.data, searchLoading = false)
            }

            is Failure -> _state.update {
                it.copy(searchLoading = false, searchError = searchSuggestions.error)
            }
        }
    }

    suspend fun loadPlaces(
        query: String,
    ) {
        // The screen is checked once, before the request. A screen change while it runs does not
        // stop the result from being stored.
        if (_state.value.screen != Places) {
            return
        }
        _state.update { it.copy(placesLoading = true, placesError = null) }

        val result = repository.searchPlaces(query)
        when (result) {
            is Success -> _state.update {
                it.copy(places = result.data.items, placesLoading = false, placesLoaded = true)
            }

            is Failure -> _state.update {
                // A failure leaves the earlier `places` and `placesLoaded` unchanged.
                it.copy(placesLoading = false, placesError = result.error)
            }
        }
    }

    fun processNextIntent() {
        // An empty back stack means nothing is done and the screen stays as it is.
        if (filterStack.isEmpty()) {
            return
        }
        val removeLast = filterStack.removeLast()
        loadJob?.cancel(cause = null)
        // The popped section becomes the screen before its load is started again.
        _state.update { it.copy(screen = removeLast, loading = false, error = null) }
        dispatchIntent(removeLast)
    }

    fun startInitialLoad() {
        // Prevents a second detection while one is running or once a place is known.
        // `autoDetectAttempted` is never reset here.
        if (_state.value.place != null || _state.value.locationDetecting) {
            return
        }
        _state.update {
            it.copy(locationDetecting = true, autoDetectFailed = false, autoDetectAttempted = true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            val place = locationProvider.detectPlace()
            _state.update {
                // A null place marks auto-detection as failed.
                it.copy(place = place, locationDetecting = false, autoDetectFailed = place == null)
            }
        }
    }

    fun reloadPlaces() {
        // The place is read before launching, so the load uses the place as it was at the time of
        // the call.
        val place = _state.value.place
        loadJob?.cancel(cause = null)
        loadJob = viewModelScope.launch {
            val masters = repository.getMasters(place)
            _state.update { it.copy(masters = masters) }
        }
    }

    fun refresh() {
        val place = _state.value.place
        loadJob?.cancel(cause = null)
        loadJob = viewModelScope.launch {
            val categories = repository.getCategories(place)
            _state.update { it.copy(categories = categories) }
        }
    }

    fun onFilterChange(
        filter: FilterSection,
    ) {
        val place = _state.value.place
        loadJob?.cancel(cause = null)
        loadJob = viewModelScope.launch {
            val services = repository.getServices(place, filter)
            _state.update { it.copy(services = services) }
        }
    }

    fun searchPlaces(
        query: String,
    ) {
        val place = _state.value.place
        // With no place, nothing is cancelled and the current load keeps running.
        if (place == null) {
            return
        }
        loadJob?.cancel(cause = null)
        loadJob = viewModelScope.launch {
            val serviceWorks = repository.getServiceWorks(query, place)
            _state.update { it.copy(serviceWorks = serviceWorks) }
        }
    }

    fun searchNearby(
        query: String,
    ) {
        val place = _state.value.place
        if (place == null) {
            return
        }
        loadJob?.cancel(cause = null)
        loadJob = viewModelScope.launch {
            val services = repository.getCategoryServices(place, query)
            _state.update { it.copy(services = services) }
        }
    }

    fun openPlaces() {
        val screen = _state.value.screen
        val places = Places
        // Opening Places while already on it is a no-op, so the back stack never gets Places
        // pushed on top of itself.
        if (screen != places) {
            pushIntent(places)
            searchJob?.cancel(cause = null)
            _state.update {
                // Results from the last visit are cleared so they do not show before a new query.
                it.copy(
                    places = emptyList(),
                    placesQuery = "",
                    placesLoading = false,
                    placesError = null,
                    placesLoaded = false,
                )
            }
        }
    }

    fun pushIntent(filter: CatalogSection) {
        loadJob?.cancel(cause = null)
        // The current screen is pushed before switching; processNextIntent pops it back in reverse
        // order.
        filterStack.addLast(_state.value.screen)
        _state.update { it.copy(screen = filter, loading = false, error = null) }
    }

    // Starts the load that belongs to the given section
    fun dispatchIntent(order: CatalogSection): Unit = when (order) {
        Home -> refresh()
        // Places and StaticSection start no load here.
        Places -> Unit
        Masters -> reloadPlaces()
        is CategorySection -> searchNearby(order.categoryId)
        is ServicesSection -> searchPlaces(order.serviceId)
        is FilterSection -> onFilterChange(order)
        StaticSection -> Unit
    }
}
