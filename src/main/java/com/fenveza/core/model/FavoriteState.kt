/*
 * Favorite flag for one master; missing JSON keys decode to an empty id and false.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteState(
    @SerialName("master_id") val masterId: String = "",
    @SerialName("is_favorite") val isFavorite: Boolean = false,
)
