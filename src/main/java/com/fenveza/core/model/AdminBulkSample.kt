/*
 * Serializable item with a required id and an optional title and subtitle that default to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminBulkSample(
    val id: Int,
    val title: String? = null,
    val subtitle: String? = null
)
