package com.fenveza.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * A single page of the master favorites list: the cards in [items] and the
 * cursor for the following page in [nextCursor].
 *
 * [fromCache] is not part of the serialized form and is always `false`
 * after decoding.
 */
@Serializable
data class FavoritesPage(
    val items: List<CatalogMasterCard> = emptyList(),
    val nextCursor: String? = null,
    @Transient val fromCache: Boolean = false,
)
