/*
 * Carries a decision and reason, both required keys when decoding.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class AdminClientMatchResolveRequest(
    val decision: String,
    val reason: String
)
