/*
 * Serializable catalog work entry; a missing id or title decodes as an empty string.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class CatalogServiceWork(
    val id: String = "",
    val title: String = "",
)
