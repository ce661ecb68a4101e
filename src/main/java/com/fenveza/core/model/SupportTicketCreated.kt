package com.fenveza.core.model

import kotlinx.serialization.Serializable

/** Wrapper for a created ticket: { "ticket": { ... } } */
@Serializable
data class SupportTicketCreated(
    val ticket: SupportTicket,
)
