/*
 * Serializable pairing of an optional period with KPIs; absent fields decode to null or a
 * default-constructed KPI set.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminDashboardComparison(
    val period: AdminDashboardPeriod? = null,
    val kpis: AdminDashboardKpis = AdminDashboardKpis(),
)
