/*
 * Serializable body holding a status string and an optional comment, null by default.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminMembershipDecisionRequest(
    val status: String,
    val comment: String? = null
)
