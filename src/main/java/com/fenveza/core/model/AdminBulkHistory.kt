/*
 * Serializable wrapper for a list of AdminBulkJob; a missing items key decodes to an empty list.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminBulkHistory(
    val items: List<AdminBulkJob> = emptyList(),
)
