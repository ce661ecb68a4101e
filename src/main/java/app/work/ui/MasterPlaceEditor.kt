/*
 * Immutable state of a master place form, holding the chosen city and address, the travel cities,
 * the city search and the busy flags.
 */
package app.work.ui

import com.fenveza.core.model.MasterPlaceCity

data class MasterPlaceEditor(
    val target: MasterPlaceTarget,
    val mode: String,
    val cityId: Int,
    val cityName: String,
    val address: String,
    val travel: List<MasterPlaceCity>,
    val query: String,
    val suggestions: List<MasterPlaceCity>,
    val searching: Boolean,
    val saving: Boolean,
) {
    /**
     * Recomputed from travel on each read, keeping its order.
     */
    val travelCityIds: List<Int> get() = travel.map { it.cityId }
}
