/*
 * Serializable bulk-action preview: entity, action and mode are required, and omitted fields take
 * their defaults, such as zero counts, limit 500 and no sample.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminBulkPreview(
    val entity: String,
    val action: String,
    val mode: String,
    val total: Int = 0,
    val capped: Boolean = false,
    val limit: Int = 500,
    val missing: Int = 0,
    val sample: List<AdminBulkSample> = emptyList(),
)
