/*
 * Pairs a ticket with an optional message, which may be absent from decoded input and then becomes
 * null.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportReplyResult(
    val ticket: SupportTicket,
    val message: SupportMessage? = null,
)
