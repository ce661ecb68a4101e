package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A zone lookup result. `state` is one of `ready`, `outside`, `pending`
 * or `failed`.
 */
@Serializable
data class PlaceZone(
    val state: String = "",
    val zone: String? = null,
    val km: Double? = null,
    @SerialName("radius_km") val radiusKm: Int? = null,
    @SerialName("fetched_at") val fetchedAt: String? = null,
    val error: String? = null,
) {
    /**
     * Known values of `state`; it stays a plain String, so any other value still decodes and
     * matches none of these.
     */
    companion object {
        const val STATE_READY = "ready"
        const val STATE_OUTSIDE = "outside"
        const val STATE_PENDING = "pending"
        const val STATE_FAILED = "failed"
    }
}
