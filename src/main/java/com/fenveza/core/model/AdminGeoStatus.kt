/*
 * Holds integer totals for settlements, zones, sources and alerts, plus the newest fetch time and
 * its age, with snake_case serialized names mapped through SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to zero or null instead of failing.
 */
@Serializable
data class AdminGeoStatus(
    val settlements: Int = 0,
    val zones: Int = 0,
    val sources: Int = 0,
    @SerialName("sources_enabled") val sourcesEnabled: Int = 0,
    @SerialName("newest_fetch_at") val newestFetchAt: String? = null,
    @SerialName("age_days") val ageDays: Int? = null,
    @SerialName("unack_alerts") val unackAlerts: Int = 0,
    @SerialName("ack_alerts") val ackAlerts: Int = 0,
)
