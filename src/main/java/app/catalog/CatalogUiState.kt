/*
 * Holds the whole catalog screen state as one immutable snapshot: the current section and chosen
 * place, flags for location auto-detection, loading and cache, separate errors for main content,
 * home services, places and search, the loaded lists, query texts, and the open master id.
 */
package app.catalog

import app.britera.state.ErrorInfo
import app.session.CatalogPlaceSelection
import com.fenveza.core.model.CatalogCategory
import com.fenveza.core.model.CatalogMasterCard as CatalogMaster
import com.fenveza.core.model.CatalogService
import com.fenveza.core.model.CatalogServiceWork as CatalogWork
import com.fenveza.core.model.CatalogSuggestion
import com.fenveza.core.model.Place as CatalogPlace

/**
 * As a data class, its fields change only through copy, which yields a new snapshot that keeps all
 * other fields.
 */
data class CatalogUiState(
    val screen: CatalogSection,
    val place: CatalogPlaceSelection?,
    val placeLoaded: Boolean,
    val locationDetecting: Boolean,
    val autoDetectFailed: Boolean,
    val autoDetectAttempted: Boolean,
    val isLoading: Boolean,
    val error: ErrorInfo?,
    val homeServicesError: ErrorInfo?,
    val fromCache: Boolean,
    val categories: List<CatalogCategory>,
    val masters: List<CatalogMaster>,
    val mastersReason: String?,
    val services: List<CatalogService>,
    val works: List<CatalogWork>,
    val places: List<CatalogPlace>,
    val placesQuery: String,
    val placesLoading: Boolean,
    val placesError: ErrorInfo?,
    val placesSearched: Boolean,
    val searchQuery: String,
    val suggestions: List<CatalogSuggestion>,
    val searchLoading: Boolean,
    val searchError: ErrorInfo?,
    val openMasterId: String?,
)
