/*
 * Serializable payload pairing a required integer days count with a required reason string.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminSubscriptionGrantRequest(
    val days: Int,
    val reason: String,
)
