/*
 * Groups a page of support tickets with a next-page cursor and total and overdue counts.
 */
package com.fenveza.core.model

data class AdminSupportTicketsPage(
    val items: List<SupportTicket> = emptyList(),
    val nextCursor: String? = null,
    val total: Int = 0,
    val overdue: Int = 0,
)
