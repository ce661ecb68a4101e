/*
 * Wraps an optional OtaVersionResponse payload with a success flag and message, which default to
 * false and null when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class OtaVersionEnvelope(
    val success: Boolean = false,
    val message: String? = null,
    val data: OtaVersionResponse? = null,
)
