/*
 * Dedupe result; removed defaults to 0 and state to null if absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoDedupeResult(
    val removed: Int = 0,
    val state: AdminGeoState? = null,
)
