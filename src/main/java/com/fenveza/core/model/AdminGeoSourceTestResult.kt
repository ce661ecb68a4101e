/*
 * Serializable outcome of a geo source test; every field has a default, so partial JSON still
 * decodes.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Latency is read from the JSON key latency_ms; elements, latency and state stay null when absent.
 */
@Serializable
data class AdminGeoSourceTestResult(
    val ok: Boolean = false,
    val message: String = "",
    val elements: Int? = null,
    @SerialName("latency_ms") val latencyMs: Int? = null,
    val state: AdminGeoState? = null,
)
