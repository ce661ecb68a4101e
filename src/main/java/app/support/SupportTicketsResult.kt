/*
 * Holds one page of tickets with the optional next cursor and total taken from page metadata.
 */
package app.support

import com.fenveza.core.model.SupportTicket

data class SupportTicketsResult(
    val items: List<SupportTicket>,
    val nextCursor: String?,
    val total: Int?
)
