/*
 * Serializable pair of a filename and its text content; either field may be absent when decoding.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminDashboardExport(
    val filename: String = "",
    val content: String = "",
)
