/*
 * Groups admin dashboard sections into one serializable value, with every field defaulted so
 * partial data still decodes.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminDashboard(
    val period: AdminDashboardPeriod? = null,
    val kpis: AdminDashboardKpis = AdminDashboardKpis(),
    val comparison: AdminDashboardComparison? = null,
    val series: List<AdminDashboardSeriesPoint> = emptyList(),
    val attention: List<AdminAttentionItem> = emptyList(),
    val mail: AdminMailSnapshot? = null,
)
