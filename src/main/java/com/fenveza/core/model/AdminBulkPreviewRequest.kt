/*
 * Serializable request with entity, action and mode strings, plus optional ids or filters that
 * default to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminBulkPreviewRequest(
    val entity: String,
    val action: String,
    val mode: String,
    val ids: List<Int>? = null,
    val filters: AdminBulkFilters? = null
)
