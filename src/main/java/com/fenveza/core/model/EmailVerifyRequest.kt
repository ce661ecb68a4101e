/*
 * Serializable request whose email may be omitted from input and then decodes to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailVerifyRequest(
    val email: String? = null
)
