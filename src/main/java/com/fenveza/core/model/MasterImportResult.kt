/*
 * Serializable import summary: per-row results plus created, duplicate and failed counts,
 * defaulting to empty or zero.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterImportResult(
    val items: List<MasterImportRowResult> = emptyList(),
    val created: Int = 0,
    val duplicates: Int = 0,
    val failed: Int = 0,
)
