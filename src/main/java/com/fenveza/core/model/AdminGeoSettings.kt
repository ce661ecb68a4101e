/*
 * Holds one immutable settings record that kotlinx.serialization reads and writes, with the status
 * fields lastRunAt, lastOkAt, lastError and nextDiscoveryAt kept as plain nullable strings rather
 * than parsed times.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a payload missing a key still decodes: an empty object gives
 * enabled false, provider "overpass", every count 0, both flags false and every string null.
 * SerialName maps each camelCase property to its snake_case key.
 */
@Serializable
data class AdminGeoSettings(
    val enabled: Boolean = false,
    val provider: String = "overpass",
    @SerialName("radius_km") val radiusKm: Int = 0,
    @SerialName("zone_km") val zoneKm: Int = 0,
    @SerialName("stale_days") val staleDays: Int = 0,
    @SerialName("ttl_days") val ttlDays: Int = 0,
    @SerialName("list_limit") val listLimit: Int = 0,
    @SerialName("show_hamlets") val showHamlets: Boolean = false,
    @SerialName("notify_email") val notifyEmail: String? = null,
    @SerialName("notify_push") val notifyPush: Boolean = false,
    @SerialName("last_run_at") val lastRunAt: String? = null,
    @SerialName("last_ok_at") val lastOkAt: String? = null,
    @SerialName("last_error") val lastError: String? = null,
    @SerialName("next_discovery_at") val nextDiscoveryAt: String? = null,
)
