package app.catalog

import com.fenveza.core.model.CatalogSuggestion
import com.fenveza.core.model.Place

/** Event callbacks of the catalog. */
data class CatalogActions(
    val onBack: () -> Unit,
    val onRetry: () -> Unit,
    val onOpenPlacePicker: () -> Unit,
    val onDetectLocation: () -> Unit,
    val onPlacesQueryChange: (String) -> Unit,
    val onSelectPlace: (Place) -> Unit,
    val onOpenCategories: () -> Unit,
    val onOpenCategory: (String, String) -> Unit,
    val onOpenService: (String, String) -> Unit,
    val onOpenMastersForService: (String, String) -> Unit,
    val onOpenMastersForCategory: (String, String) -> Unit,
    val onOpenMaster: (String) -> Unit,
    val onOpenSearch: () -> Unit,
    val onSearchQueryChange: (String) -> Unit,
    val onOpenSuggestion: (CatalogSuggestion) -> Unit,
    val onOpenNotifications: () -> Unit,
)
