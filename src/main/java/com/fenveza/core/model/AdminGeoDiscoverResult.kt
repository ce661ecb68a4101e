/*
 * Serializable discovery result whose defaults let absent fields decode as zero, an empty list or
 * null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoDiscoverResult(
    val found: Int = 0,
    val added: List<String> = emptyList(),
    val state: AdminGeoState? = null
)
