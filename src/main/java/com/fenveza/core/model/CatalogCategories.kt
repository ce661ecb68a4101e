package com.fenveza.core.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Decoding always yields fromCache false, so any other value must be set after decoding.
 */
@Serializable
data class CatalogCategories(
    val items: List<CatalogCategory> = emptyList(),
    // Not part of the serialized form.
    @Transient val fromCache: Boolean = false,
)
