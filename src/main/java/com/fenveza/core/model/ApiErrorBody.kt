/*
 * Error payload that requires only code; message defaults to empty, and JSON key request_id fills
 * requestId.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiErrorBody(
    val code: String,
    val message: String = "",
    val details: ApiErrorDetails? = null,
    @SerialName("request_id") val requestId: String? = null,
)
