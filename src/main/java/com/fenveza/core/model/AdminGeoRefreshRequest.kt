/*
 * Refresh request body; force defaults to true when the key is absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoRefreshRequest(
    val force: Boolean = true
)
