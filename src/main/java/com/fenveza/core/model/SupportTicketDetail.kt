/*
 * Serializable model pairing one support ticket with its message list, which defaults to empty
 * when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportTicketDetail(
    val ticket: SupportTicket,
    val messages: List<SupportMessage> = emptyList(),
)
