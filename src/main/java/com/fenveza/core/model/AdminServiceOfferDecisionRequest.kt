/*
 * Serializable payload holding a decision string and an optional reason.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

/**
 * Because reason defaults to null, input may omit that field when decoded.
 */
@Serializable
data class AdminServiceOfferDecisionRequest(
    val decision: String,
    val reason: String? = null
)
