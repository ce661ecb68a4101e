/*
 * Serializable subscription change request: a required action string, plus optional days, until
 * and reason fields that default to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminSubscriptionChangeRequest(
    val action: String,
    val days: Int? = null,
    val until: String? = null,
    val reason: String? = null
)
