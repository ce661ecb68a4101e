/*
 * Serializable admin geo alert whose every field has a default, so JSON missing any key still
 * decodes; timestamps stay raw strings, null when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdminGeoAlert(
    val id: Int = 0,
    val level: String = "info",
    val code: String = "",
    val message: String = "",
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("acknowledged_at") val acknowledgedAt: String? = null,
    @SerialName("emailed_at") val emailedAt: String? = null,
)
