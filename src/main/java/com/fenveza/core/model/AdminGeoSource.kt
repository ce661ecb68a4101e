/*
 * Holds one geo source record decoded from JSON, describing where it is fetched from and its
 * recent health, failures and cooldown state.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode objects that omit keys;
 * snake_case keys map through SerialName, and all timestamps stay unparsed strings.
 */
@Serializable
data class AdminGeoSource(
    val id: Int = 0,
    val url: String = "",
    val title: String? = null,
    val enabled: Boolean = false,
    val priority: Int = 0,
    val status: String = "NEW",
    @SerialName("fail_count") val failCount: Int = 0,
    @SerialName("last_ok_at") val lastOkAt: String? = null,
    @SerialName("last_latency_ms") val lastLatencyMs: Int? = null,
    @SerialName("last_error") val lastError: String? = null,
    @SerialName("last_error_at") val lastErrorAt: String? = null,
    @SerialName("cooldown_until") val cooldownUntil: String? = null,
    @SerialName("cooldown_active") val cooldownActive: Boolean = false,
    @SerialName("discovered_at") val discoveredAt: String? = null,
)
