/*
 * Serializable page of support tickets whose items list defaults to empty when absent.
 */
package com.fenveza.core.model

import kotlinx.serialization.Serializable

@Serializable
data class SupportTicketsPage(
    val items: List<SupportTicket> = emptyList(),
)
