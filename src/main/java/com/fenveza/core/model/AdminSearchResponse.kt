/*
 * Serializable search response pairing a query string with its groups, which default to an empty
 * list.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminSearchResponse(
    val query: String,
    val groups: List<AdminSearchGroup> = emptyList(),
)
