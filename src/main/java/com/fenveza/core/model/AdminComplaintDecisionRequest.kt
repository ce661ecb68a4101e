/*
 * Carries an admin's decision and comment on a complaint, serialized with kotlinx.serialization.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminComplaintDecisionRequest(
    val decision: String,
    val comment: String
)
