/*
 * Serializable request where decision must be present when decoding and reason defaults to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminPortfolioDecisionRequest(
    val decision: String,
    val reason: String? = null
)
