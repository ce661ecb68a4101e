/*
 * Error details: a string-to-string fields map that defaults to empty, and an optional reason.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorDetails(
    val fields: Map<String, String> = emptyMap(),
    val reason: String? = null,
)
