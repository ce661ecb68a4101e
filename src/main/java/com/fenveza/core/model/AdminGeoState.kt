/*
 * Models one serializable admin geo snapshot: settings, status, sources, zones, alerts and a
 * plan_b block.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to defaults: null, empty lists, ready true.
 */
@Serializable
data class AdminGeoState(
    val ready: Boolean = true,
    val message: String? = null,
    val settings: AdminGeoSettings? = null,
    val status: AdminGeoStatus? = null,
    val sources: List<AdminGeoSource> = emptyList(),
    val zones: List<AdminGeoZone> = emptyList(),
    val alerts: List<AdminGeoAlert> = emptyList(),
    @SerialName("plan_b") val planB: AdminGeoPlanB = AdminGeoPlanB(),
)
