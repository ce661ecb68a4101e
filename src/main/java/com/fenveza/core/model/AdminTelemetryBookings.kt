/*
 * Holds booking counts; created and conflicts use their own names as JSON keys, and conflictRate
 * maps conflict_rate.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminTelemetryBookings(
    val created: Int = 0,
    val conflicts: Int = 0,
    @SerialName("conflict_rate") val conflictRate: Double? = null,
)
