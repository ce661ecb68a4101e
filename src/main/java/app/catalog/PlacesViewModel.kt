/*
 * Holds the catalog screen's state in one MutableStateFlow and moves it between Home, the place
 * picker, categories, search and filtered master lists. Navigation goes through pushIntent, which
 * stacks the current screen, and dispatchIntent then starts the new section's load; back pops the
 * stack and dispatches again. Section loads share loadJob, and the two typed searches share
 * searchJob, so starting one cancels the previous. The place comes from detection or from the
 * stored selection via onPlaceSelection, and refresh, searchPlaces and searchNearby do nothing
 * without it.
 */
package app.catalog

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import app.catalog.CatalogScreen.Categories
import app.catalog.CatalogScreen.Home
import app.catalog.CatalogScreen.Places
import app.catalog.CatalogScreen.Search
import app.remote.CatalogRepository
import app.session.CatalogPlaceSelection
import com.fenveza.core.model.CatalogSuggestion
import com.fenveza.core.model.Place
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.britera.state.Failure
import app.britera.state.Success

/**
 * Every change goes through _state.update with copy, so updates from the launched coroutines
 * replace only the fields they name.
 */
@HiltViewModel
class PlacesViewModel @Inject constructor(
    val repository: CatalogRepository,
    val locationProvider: LocationProvider,
) : ViewModel() {
    /**
     * Starts on Home with no place, placeLoaded false and empty lists, so the first real screen is
     * set by onPlaceSelection or by detection.
     */
    val _state = MutableStateFlow(
        CatalogUiState(
            screen = Home,
            place = null,
            placeLoaded = false,
            locationDetecting = false,
            autoDetectFailed = false,
            autoDetectAttempted = false,
            isLoading = false,
            error = null,
            homeServicesError = null,
            fromCache = false,
            categories = emptyList(),
            masters = emptyList(),
            mastersReason = null,
            services = emptyList(),
            works = emptyList(),
            places = emptyList(),
            placesQuery = "",
            placesLoading = false,
            placesError = null,
            placesSearched = false,
            searchQuery = "",
            suggestions = emptyList(),
            searchLoading = false,
            searchError = null,
            null,
        )
    )
    val state: StateFlow<CatalogUiState> = _state.asStateFlow()
    /**
     * This returns the same flow as state, but as the mutable type, so holders of uiState can
     * write the state directly.
     */
    val uiState: MutableStateFlow<CatalogUiState> get() = _state

    // Sections to return to when navigating back
    val filterStack = ArrayDeque<CatalogSection>()
    /**
     * Every assignment of loadJob is preceded by cancelling the old job; pushIntent and back also
     * cancel it, so at most one section load stays active.
     */
    var loadJob: Job? = null
    /**
     * setPlacesQuery and setSearchQuery share this job, so typing in one search cancels a pending
     * search in the other; openPlacePicker and openSearch cancel it too.
     */
    var searchJob: Job? = null
    var autoLoadJob: Job? = null

    init {
        viewModelScope.launch {
            // startInitialLoad returns early when a place is set or locationDetecting is already
            // true, so later calls from detectLocation or the permission result start no second
            // detection while one runs.
            startInitialLoad()
        }
        // The chosen place comes from the stored selection; each change is applied to the screen.
        viewModelScope.launch { AutoDetectPlaceCoroutine(1, this@PlacesViewModel).invokeSuspend() }
    }

    /**
     * Suggestions are scoped to the current place's placeId (null without a place) and capped at
     * 10. Both outcomes clear searchLoading, but a failure keeps the previous suggestions.
     */
    suspend fun querySuggestions(
        query: String,
    ) {
        _state.update { it.copy(searchLoading = true, searchError = null) }
        val place = _state.value.place
        val searchSuggestions = repository.getSuggestions(
            query = query,
            cityId = place?.placeId,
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

    /**
     * This runs only while the picker is shown. placesSearched becomes true only on success, so a
     * failure leaves it and the old places unchanged.
     */
    suspend fun loadPlaces(
        query: String,
    ) {
        if (_state.value.screen != Places) {
            return
        }
        _state.update { it.copy(placesLoading = true, placesError = null) }

        val result = repository.searchPlaces(query)
        when (result) {
            is Success -> _state.update {
                it.copy(places = result.data.items, placesLoading = false, placesSearched = true)
            }

            is Failure -> _state.update {
                it.copy(placesLoading = false, placesError = result.error)
            }
        }
    }

    /**
     * With an empty stack back does nothing. Otherwise the popped section is shown and its load
     * restarts: for example, Home → Categories → back shows Home and calls refresh.
     */
    fun back() {
        if (filterStack.isEmpty()) {
            return
        }
        val removeLast = filterStack.removeLast()
        loadJob?.cancel(cause = null)
        _state.update { it.copy(screen = removeLast, isLoading = false, error = null) }
        dispatchIntent(removeLast)
    }

    fun startInitialLoad() {
        if (_state.value.place != null || _state.value.locationDetecting) {
            return
        }
        // autoDetectFailed is cleared before detection, so an earlier failure is not shown while a
        // new attempt runs.
        _state.update {
            it.copy(locationDetecting = true, autoDetectFailed = false, autoDetectAttempted = true)
        }
        // Detection runs on Dispatchers.IO and reports back through the same state flow.
        viewModelScope.launch(Dispatchers.IO) {
            AutoDetectPlaceCoroutine(0, this@PlacesViewModel).invokeSuspend()
        }
    }

    /**
     * Unlike refresh, a null place is passed on to CategoriesLoader instead of stopping the load.
     */
    fun reloadPlaces() {
        val place = _state.value.place
        loadJob?.cancel(cause = null)
        loadJob = viewModelScope.launch {
            CategoriesLoader(this@PlacesViewModel, place)()
        }
    }

    /**
     * The old load is cancelled even without a place, so this call then only stops whatever was
     * running.
     */
    fun refresh() {
        val place = _state.value.place
        loadJob?.cancel(cause = null)
        if (place == null) {
            return
        }
        loadJob = viewModelScope.launch {
            // Home shows the place's services grouped under its categories; both load together.
            _state.update { it.copy(isLoading = true, error = null, homeServicesError = null, fromCache = false) }
            // Services load in parallel through async while categories load in this coroutine, and
            // nothing is written until both finish.
            val services = async { AllServicesRequest(this@PlacesViewModel, place)() }
            val categories = CategoriesRequest(this@PlacesViewModel, place)()
            val servicesResult = services.await()
            // Results arriving after the screen has left Home are discarded.
            if (_state.value.screen != Home) return@launch
            _state.update {
                // Without categories there is no home; failed services only show a note.
                val next = when (categories) {
                    is Success -> it.copy(isLoading = false, categories = categories.value.items, fromCache = categories.value.fromCache)
                    is Failure -> it.copy(isLoading = false, error = categories.error)
                }
                // fromCache is true if either response was cached; for example, fresh categories
                // with cached services give true. A services failure keeps the previous services
                // list.
                when (servicesResult) {
                    is Success -> next.copy(services = servicesResult.value.items, fromCache = next.fromCache || servicesResult.value.fromCache)
                    is Failure -> next.copy(homeServicesError = servicesResult.error)
                }
            }
        }
    }

    /**
     * Masters and their reason are cleared before the request, so a failure shows the error with
     * an empty list. Without a place, the place id and radius go out as null.
     */
    fun onFilterChange(
        filter: FilterSection,
    ) {
        val place = _state.value.place
        loadJob?.cancel(cause = null)
        loadJob = viewModelScope.launch {
            _state.update { it.copy(isLoading = true, error = null, fromCache = false, masters = emptyList(), mastersReason = null) }
            val result = repository.getMasters(place?.placeId, place?.radiusKm, filter.serviceId, filter.categoryId, filter.query, 0)
            // A response for a screen that is no longer shown is dropped.
            if (_state.value.screen != filter) return@launch
            when (result) {
                is Success -> _state.update {
                    it.copy(isLoading = false, masters = result.value.items, mastersReason = result.value.reason, fromCache = result.value.fromCache)
                }
                is Failure -> _state.update { it.copy(isLoading = false, error = result.error) }
            }
        }
    }

    /**
     * dispatchIntent passes a WorksSection's serviceId as the query. Without a place it returns
     * before cancelling, so the previous load keeps running.
     */
    fun searchPlaces(
        query: String,
    ) {
        val place = _state.value.place
        if (place == null) {
            return
        }
        loadJob?.cancel(cause = null)
        loadJob = viewModelScope.launch {
            ServiceDetailLoader(this@PlacesViewModel, query, place)()
        }
    }

    /**
     * dispatchIntent passes a ServicesSection's categoryId as the query; it behaves like
     * searchPlaces, with ServiceLoader as the loader.
     */
    fun searchNearby(
        query: String,
    ) {
        val place = _state.value.place
        if (place == null) {
            return
        }
        loadJob?.cancel(cause = null)
        loadJob = viewModelScope.launch {
            ServiceLoader(this@PlacesViewModel, place, query)()
        }
    }

    /**
     * Nothing happens on the picker itself, so Places is never stacked on Places. Otherwise the
     * picker opens with its query and results reset, and no load is dispatched.
     */
    fun openPlacePicker() {
        val screen = _state.value.screen
        val places = Places
        if (screen != places) {
            pushIntent(places)
            searchJob?.cancel(cause = null)
            _state.update {
                it.copy(
                    places = emptyList(),
                    placesQuery = "",
                    placesLoading = false,
                    placesError = null,
                    placesSearched = false,
                )
            }
        }
    }

    /**
     * No load starts here; callers follow with dispatchIntent when the section has one.
     */
    fun pushIntent(filter: CatalogSection) {
        loadJob?.cancel(cause = null)
        // The current screen is pushed before switching; back pops it back in reverse
        // order.
        filterStack.addLast(_state.value.screen)
        _state.update { it.copy(screen = filter, isLoading = false, error = null) }
    }

    // Starts the load that belongs to the given section
    fun dispatchIntent(order: CatalogSection): Unit = when (order) {
        Home -> refresh()
        // Places and Search start no load here.
        Places -> Unit
        Categories -> reloadPlaces()
        is ServicesSection -> searchNearby(order.categoryId)
        is WorksSection -> searchPlaces(order.serviceId)
        is FilterSection -> onFilterChange(order)
        Search -> Unit
    }

    /**
     * Applies the stored place selection. Without one the place picker opens; a new place leaves
     * the picker for Home, while on other screens only the place changes.
     */
    fun onPlaceSelection(selection: CatalogPlaceSelection?) {
        // A missing selection drops all history and opens the picker with isLoading set,
        // discarding the old place's masters and suggestions.
        if (selection == null) {
            filterStack.clear()
            _state.update {
                // The first load without a place: the screen asks for the device location.
                it.copy(screen = Places, place = null, placeLoaded = true, isLoading = true, suggestions = emptyList(), masters = emptyList(), mastersReason = null)
            }
            return
        }
        // A selection made from the picker replaces the history with Home and reloads it. For
        // example, the stack [Home] on Places becomes an empty stack with Home shown.
        if (_state.value.screen == Places) {
            filterStack.clear()
            _state.update { it.copy(screen = Home, place = selection, placeLoaded = true, autoDetectFailed = false, suggestions = emptyList()) }
            refresh()
        } else {
            // On other screens only Home reloads, so an open section keeps results for the old
            // place until it is loaded again.
            _state.update { it.copy(place = selection, placeLoaded = true) }
            if (_state.value.screen == Home) refresh()
        }
    }

    /** Detects the place when location may be read; otherwise asks for the permission first. */
    fun detectLocation(context: Context, launcher: ActivityResultLauncher<Array<String>>) {
        _state.update { if (!it.autoDetectAttempted) it.copy(autoDetectAttempted = true) else it }
        // Only the coarse permission is checked, but both coarse and fine are requested.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            startInitialLoad()
        } else {
            launcher.launch(arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
        }
    }

    fun onLocationPermissionResult(result: Map<String, Boolean>) {
        // Either granted permission starts detection, and an empty result map counts as a denial.
        if (result.values.any { it }) {
            startInitialLoad()
        } else {
            // Without the permission the place is picked by hand.
            _state.update { it.copy(locationDetecting = false, autoDetectFailed = true) }
        }
    }

    fun setPlacesQuery(query: String) {
        // The query is capped at 80 characters and only the latest text is searched; a trimmed
        // length under 2 clears the results.
        val limited = query.take(80)
        _state.update { it.copy(placesQuery = limited, placesError = null) }
        searchJob?.cancel()
        // trim is used only for the length check; the stored and searched text is untrimmed. For
        // example, " ab " has trimmed length 2 and is searched as " ab ".
        if (limited.trim().length < 2) {
            _state.update { it.copy(places = emptyList(), placesLoading = false, placesSearched = false) }
        } else {
            searchJob = viewModelScope.launch { DebouncedPlaceSearch(this@PlacesViewModel, limited)() }
        }
    }

    fun selectPlace(place: Place) {
        viewModelScope.launch {
            repository.cacheCity(place)
            // Picking the place already chosen changes nothing stored, so the picker is left here.
            if (_state.value.screen == Places && _state.value.place?.placeId == place.cityId) back()
        }
    }

    fun openCategories() {
        // Pushing first means reloadPlaces runs with Categories already shown.
        pushIntent(Categories)
        dispatchIntent(Categories)
    }

    fun openCategory(categoryId: String, title: String) = open(ServicesSection(categoryId, title))

    fun openService(serviceId: String, title: String) = open(WorksSection(serviceId, title))

    /**
     * Named arguments set only serviceId here (categoryId in the next line), so the other filters
     * keep their defaults.
     */
    fun openMastersForService(serviceId: String, title: String) = open(FilterSection(title, serviceId = serviceId))

    fun openMastersForCategory(categoryId: String, title: String) = open(FilterSection(title, categoryId = categoryId))

    /**
     * The push must come first: pushIntent cancels loadJob, which would kill a load dispatched
     * before it, and onFilterChange drops results unless its section is the shown screen.
     */
    private fun open(section: CatalogSection) {
        pushIntent(section)
        dispatchIntent(section)
    }

    /**
     * Search opens with an empty query, and dispatchIntent is not called, so nothing loads until
     * setSearchQuery.
     */
    fun openSearch() {
        searchJob?.cancel()
        pushIntent(Search)
        _state.update { it.copy(searchQuery = "", suggestions = emptyList(), searchLoading = false, searchError = null) }
    }

    /**
     * This uses the same 80-character cap and trimmed-length threshold of 2 as setPlacesQuery,
     * applied to suggestions.
     */
    fun setSearchQuery(query: String) {
        val limited = query.take(80)
        _state.update { it.copy(searchQuery = limited, searchError = null) }
        searchJob?.cancel()
        if (limited.trim().length < 2) {
            _state.update { it.copy(suggestions = emptyList(), searchLoading = false) }
        } else {
            searchJob = viewModelScope.launch { DebouncedSearch(this@PlacesViewModel, limited)() }
        }
    }

    fun openSuggestion(suggestion: CatalogSuggestion) {
        // A master suggestion without a masterId falls through to the free-text search by its title.
        if (suggestion.type == CatalogSuggestion.TYPE_MASTER && suggestion.masterId != null) {
            // A master with an id does not navigate: openMasterId is set for the screen and
            // cleared again through onMasterOpened.
            _state.update { it.copy(openMasterId = suggestion.masterId) }
        } else if (suggestion.type == CatalogSuggestion.TYPE_SERVICE) {
            // A service suggestion opens the master list filtered by its id as the serviceId.
            open(FilterSection(suggestion.title, serviceId = suggestion.id))
        } else {
            open(FilterSection(suggestion.title, query = suggestion.title))
        }
    }

    fun onMasterOpened() {
        _state.update { it.copy(openMasterId = null) }
    }

    /** Runs the current screen's load again. */
    fun retry() {
        // The state is read once, so the screen and query come from the same snapshot. Places and
        // Search rerun their trimmed query directly, because dispatchIntent starts nothing for
        // them.
        val state = _state.value
        when (state.screen) {
            Places -> viewModelScope.launch { loadPlaces(state.placesQuery.trim()) }
            Search -> viewModelScope.launch { querySuggestions(state.searchQuery.trim()) }
            else -> dispatchIntent(state.screen)
        }
    }
}
