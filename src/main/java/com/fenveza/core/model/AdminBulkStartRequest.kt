/*
 * Describes a serializable request to start a bulk admin action; ids, filters and reason may be
 * left out of the input and then decode as null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminBulkStartRequest(
    val entity: String,
    val action: String,
    val mode: String,
    val ids: List<Int>? = null,
    val filters: AdminBulkFilters? = null,
    val reason: String? = null,
    @SerialName("idempotency_key") val idempotencyKey: String,
)
