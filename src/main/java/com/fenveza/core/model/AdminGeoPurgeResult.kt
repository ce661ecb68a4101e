/*
 * Purge outcome: a removed count, plus a state that may be null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoPurgeResult(
    val removed: Int = 0,
    val state: AdminGeoState? = null
)
