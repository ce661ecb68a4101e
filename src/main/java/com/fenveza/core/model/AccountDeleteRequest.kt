/*
 * Serializable confirmation string, defaulting to DELETE, with an optional reason.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AccountDeleteRequest(
    val confirmation: String = "DELETE",
    val reason: String? = null,
)
