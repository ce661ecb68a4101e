/*
 * Serializable geo source payload; only the title has a default, an empty string.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoSourceRequest(
    val url: String,
    val title: String = "",
    val enabled: Boolean,
    val priority: Int,
)
