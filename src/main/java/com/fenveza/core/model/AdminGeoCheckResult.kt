/*
 * Geo check result; the alert_id key becomes alertId, and either field is null when its key is
 * absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoCheckResult(
    @SerialName("alert_id") val alertId: Int? = null,
    val state: AdminGeoState? = null,
)
