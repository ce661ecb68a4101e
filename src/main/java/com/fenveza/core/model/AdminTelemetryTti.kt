/*
 * Serializable holder of optional p50, p90 and max integers; any field missing from input decodes
 * as null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminTelemetryTti(
    val p50: Int? = null,
    val p90: Int? = null,
    val max: Int? = null,
)
