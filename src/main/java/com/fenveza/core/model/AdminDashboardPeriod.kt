/*
 * A day count with optional from/to strings; absent keys take their defaults.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminDashboardPeriod(
    val days: Int = 0,
    val from: String? = null,
    val to: String? = null,
)
