/*
 * Serializable body with a required decision string and an optional reason that defaults to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminReviewDecisionRequest(
    val decision: String,
    val reason: String? = null,
)
