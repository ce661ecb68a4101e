/*
 * Holds one master's catalog card decoded with kotlinx.serialization, mapping snake_case JSON keys
 * onto rating, rank, location, price, nearest slot and work previews.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a JSON object missing a key still decodes: absent location and
 * slot fields become null, and missing counts and price become zero.
 */
@Serializable
data class CatalogMasterCard(
    @SerialName("master_id") val masterId: String = "",
    @SerialName("display_name") val displayName: String = "",
    @SerialName("avatar_url") val avatarUrl: String? = null,
    val rating: Double = 0.0,
    @SerialName("reviews_count") val reviewsCount: Int = 0,
    val rank: MasterRank = MasterRank(),
    @SerialName("distance_km") val distanceKm: Double? = null,
    @SerialName("place_name") val placeName: String? = null,
    val address: String? = null,
    @SerialName("price_from") val priceFrom: Int = 0,
    @SerialName("nearest_slot_at") val nearestSlotAt: String? = null,
    val highlight: String? = null,
    val works: List<CatalogMasterWork> = emptyList(),
    @SerialName("works_count") val worksCount: Int = 0,
    @SerialName("is_favorite") val isFavorite: Boolean = false,
)
