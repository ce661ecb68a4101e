/*
 * Holds one catalog service decoded by kotlinx.serialization, mapping snake_case JSON keys to
 * camelCase properties.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent keys decode to empty strings, zero counts, empty lists or a null icon.
 */
@Serializable
data class CatalogService(
    val id: String = "",
    @SerialName("category_id") val categoryId: String = "",
    val category: String = "",
    val title: String = "",
    val icon: String? = null,
    @SerialName("master_count") val masterCount: Int = 0,
    @SerialName("city_count") val cityCount: Int = 0,
    @SerialName("nearby_cities") val nearbyCities: List<String> = emptyList(),
    val works: List<CatalogServiceWork> = emptyList(),
)
