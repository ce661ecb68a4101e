/*
 * Refresh outcome flags; both default to false when their keys are missing.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoRefreshResult(
    val started: Boolean = false,
    val forced: Boolean = false
)
