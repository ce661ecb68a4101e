/*
 * Holds one zone decoded from snake_case JSON keys: a center latitude and longitude, an integer
 * radius, a settlements count, and optional fetch time and error text.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys missing from the JSON decode to zero or null rather than
 * failing.
 */
@Serializable
data class AdminGeoZone(
    val id: Int = 0,
    val title: String? = null,
    @SerialName("center_lat") val centerLat: Double = 0.0,
    @SerialName("center_lon") val centerLon: Double = 0.0,
    @SerialName("radius_km") val radiusKm: Int = 0,
    val settlements: Int = 0,
    @SerialName("fetched_at") val fetchedAt: String? = null,
    val error: String? = null,
)
