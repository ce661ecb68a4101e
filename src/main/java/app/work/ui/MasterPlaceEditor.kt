package app.work.ui

/**
 * Immutable snapshot of the place form; changes produce a new copy.
 */
data class MasterPlaceEditor(
    val target: PlaceTarget,
    val mode: String,
    val cityId: Int,
    val cityName: String,
    val address: String,
    val travel: List<TravelModePriceUI>,
    val query: String,
    val suggestions: List<AddressSuggestionUI>,
    val searching: Boolean,
    val saving: Boolean,
)
