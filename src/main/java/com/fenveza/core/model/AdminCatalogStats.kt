package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Aggregated catalog counters for administration. */
@Serializable
data class AdminCatalogStats(
    val categories: Int = 0,
    val services: Int = 0,
    val works: Int = 0,
    @SerialName("active_services") val activeServices: Int = 0,
    @SerialName("active_works") val activeWorks: Int = 0,
    @SerialName("inactive_services") val inactiveServices: Int = 0,
    @SerialName("inactive_works") val inactiveWorks: Int = 0,
    @SerialName("custom_works") val customWorks: Int = 0,
    @SerialName("orphan_services") val orphanServices: Int = 0,
)
