/*
 * Serializable body with optional login, password and code fields, each null when omitted.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminSessionStartRequest(
    val login: String? = null,
    val password: String? = null,
    val code: String? = null,
)
