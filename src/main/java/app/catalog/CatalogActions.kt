package app.catalog

import functions.Action
import functions.ComposeLambda
import functions.Function1

/** Event callbacks of the catalog. */
data class CatalogActions(
    val onBack: Action,
    val onRetry: Action,
    val onOpenPlacePicker: Action,
    val onDetectLocation: Action,
    val onPlacesQueryChange: Function1,
    val onSelectPlace: Function1,
    val onOpenCategories: Action,
    val onOpenCategory: ComposeLambda,
    val onOpenService: ComposeLambda,
    val onOpenMastersForService: ComposeLambda,
    val onOpenMastersForCategory: ComposeLambda,
    val onOpenMaster: Function1,
    val onOpenSearch: Action,
    val onSearchQueryChange: Function1,
    val onOpenSuggestion: Function1,
    val onOpenNotifications: Action,
)
