/*
 * Serializable reply holding an accepted count, which decodes to zero when the field is absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class TelemetryAck(
    val accepted: Int = 0,
)
