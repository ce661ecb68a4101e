/*
 * Serializable code-and-count pair; absent fields decode as an empty string and zero.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminTelemetryCodeCount(
    val code: String = "",
    val count: Int = 0,
)
