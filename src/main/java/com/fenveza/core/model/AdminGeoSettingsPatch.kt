/*
 * Carries admin geo settings as a serializable value, binding multi-word properties to snake_case
 * JSON keys via @SerialName.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires every key except notify_email, which falls back to its default when absent.
 */
@Serializable
data class AdminGeoSettingsPatch(
    val enabled: Boolean,
    val provider: String,
    @SerialName("radius_km") val radiusKm: Int,
    @SerialName("zone_km") val zoneKm: Int,
    @SerialName("stale_days") val staleDays: Int,
    @SerialName("ttl_days") val ttlDays: Int,
    @SerialName("list_limit") val listLimit: Int,
    @SerialName("show_hamlets") val showHamlets: Boolean,
    @SerialName("notify_email") val notifyEmail: String = "",
    @SerialName("notify_push") val notifyPush: Boolean,
)
