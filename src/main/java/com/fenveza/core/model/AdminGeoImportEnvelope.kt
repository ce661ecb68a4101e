/*
 * Serializable pairing of an import result with an optional state, both defaulted when absent from
 * input.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoImportEnvelope(
    val result: AdminGeoImportResult = AdminGeoImportResult(),
    val state: AdminGeoState? = null
)
