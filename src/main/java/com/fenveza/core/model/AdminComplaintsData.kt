/*
 * Wraps admin complaint items for serialization; a missing list decodes as empty.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminComplaintsData(
    val items: List<AdminComplaintItem> = emptyList(),
)
