/*
 * Serializable request body carrying one required code string.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class EmailVerifyConfirmRequest(
    val code: String
)
