/*
 * Serializable version-and-count pair; missing fields decode as an empty version string and a zero
 * count.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminTelemetryVersionCount(
    val version: String = "",
    val count: Int = 0,
)
