/*
 * Serializable request body that carries a recovery decision, with an optional note and phone
 * evidence that both default to null.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RecoveryDecisionRequest(
    val decision: String,
    val note: String? = null,
    @SerialName("phone_evidence")
    val phoneEvidence: PhoneEvidence? = null,
)
