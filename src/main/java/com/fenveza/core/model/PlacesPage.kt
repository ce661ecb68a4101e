/*
 * Holds one page of places decoded with kotlinx.serialization, with its zone, radius, list limit,
 * paging flag, update time, source and attribution; the snake_case keys map through SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so an empty JSON object decodes to an unavailable page with no
 * items, zero radius and limit, and a null zone.
 */
@Serializable
data class PlacesPage(
    val available: Boolean = false,
    val items: List<Place> = emptyList(),
    @SerialName("has_more") val hasMore: Boolean = false,
    val zone: PlaceZone? = null,
    @SerialName("radius_km") val radiusKm: Int = 0,
    @SerialName("list_limit") val listLimit: Int = 0,
    @SerialName("updated_at") val updatedAt: String? = null,
    val source: String = "",
    val attribution: String = "",
)
