/*
 * Wraps import row requests for serialization; missing items decode as empty.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class MasterImportRequest(
    val items: List<MasterImportRowRequest> = emptyList(),
)
