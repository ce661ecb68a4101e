/*
 * Serializable request holding one payload string, which has no default and so must be supplied.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoImportRequest(
    val payload: String
)
