/*
 * Serializable set of optional string filters, each null unless supplied.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminBulkFilters(
    val q: String? = null,
    val role: String? = null,
    val status: String? = null,
    val scope: String? = null,

    @SerialName("date_from")
    val dateFrom: String? = null,

    @SerialName("date_to")
    val dateTo: String? = null,
)
