/*
 * Holds one master's catalog profile as decoded from JSON, mapping snake_case keys to Kotlin
 * properties and nesting rank, timezone, offers and portfolio in their own serializable types.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding succeeds even when the JSON omits any key. fromCache
 * is Transient: it is never read from or written to JSON, and it stays false after decoding unless
 * set through the constructor or copy().
 */
@Serializable
data class CatalogMasterProfile(
    @SerialName("master_id") val masterId: String = "",
    @SerialName("display_name") val displayName: String = "",
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("about") val about: String? = null,
    @SerialName("rating") val rating: Double = 0.0,
    @SerialName("reviews_count") val reviewsCount: Int = 0,
    @SerialName("rank") val rank: MasterRank = MasterRank(),
    @SerialName("distance_km") val distanceKm: Double? = null,
    @SerialName("address") val address: String? = null,
    @SerialName("place_name") val placeName: String? = null,
    @SerialName("timezone") val timezone: CatalogTimezone = CatalogTimezone(),
    @SerialName("booking_horizon_days") val bookingHorizonDays: Int = 0,
    @SerialName("offers") val offers: List<CatalogMasterOffer> = emptyList(),
    @SerialName("portfolio") val portfolio: List<CatalogPortfolioItem> = emptyList(),
    @SerialName("peer_user_id") val peerUserId: String? = null,
    @SerialName("chat_enabled") val chatEnabled: Boolean = false,
    @SerialName("phone_public") val phonePublic: String? = null,
    @SerialName("is_favorite") val isFavorite: Boolean = false,
    @SerialName("chat_thread_key") val chatThreadKey: String? = null,
    @kotlinx.serialization.Transient val fromCache: Boolean = false,
)
