/*
 * Serializable body with one required reason string, so decoding fails without it.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminProposalRejectRequest(
    val reason: String,
)
