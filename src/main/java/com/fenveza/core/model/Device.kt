/*
 * Describes one device as a kotlinx.serialization record.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Device(
    @SerialName("device_id") val deviceId: String,
    val name: String = "",
    val platform: String = "android",
    val trusted: Boolean = false,
    val current: Boolean = false,
    @SerialName("last_seen_at") val lastSeenAt: String? = null
)
