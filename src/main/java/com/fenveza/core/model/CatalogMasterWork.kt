package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * A work of a master in the catalog, with its price.
 */
@Serializable
data class CatalogMasterWork(
    val title: String = "",

    val price: Int = 0,
)
