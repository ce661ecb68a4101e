/*
 * Pairs a membership request with an optional master id, null by default.
 */
package com.fenveza.core.model

data class AdminMembershipDecision(
    val request: AdminMembershipRequest,
    val masterId: Int? = null
)
