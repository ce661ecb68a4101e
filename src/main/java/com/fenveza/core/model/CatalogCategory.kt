/*
 * Holds one catalog category read with kotlinx.serialization; each field has a default, so absent
 * keys still decode.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Two properties take snake_case JSON keys through SerialName.
 */
@Serializable
data class CatalogCategory(
    val id: String = "",
    val slug: String = "",
    val title: String = "",
    @SerialName("master_count")
    val masterCount: Int = 0,
    @SerialName("volume_units")
    val volumeUnits: List<String> = emptyList(),
)
