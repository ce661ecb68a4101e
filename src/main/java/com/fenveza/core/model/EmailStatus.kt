/*
 * Decodes a JSON status in which only available is required.
 */
package com.fenveza.core.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each other key may be absent, leaving null, false or zero, so {"available":true} decodes.
 */
@Serializable
data class EmailStatus(
    val available: Boolean,
    val email: String? = null,
    @SerialName("email_verified") val emailVerified: Boolean = false,
    @SerialName("pending_email")  val pendingEmail: String? = null,
    @SerialName("code_pending")   val codePending: Boolean = false,
    @SerialName("attempts_left")  val attemptsLeft: Int = 0,
    val ttl: Int = 0,
    val cooldown: Int = 0,
)
