/*
 * Holds a chosen place by id and name, with radiusKm defaulting to 30.
 */
package app.session

data class CatalogPlaceSelection(
    val placeId: Int, val name: String, val radiusKm: Int = 30,
)
